package com.quatetia.commons.data.map;

import com.quatetia.commons.data.IRawDataArray;
import com.quatetia.commons.data.IRawDataElement;
import com.quatetia.commons.data.RawDataFactory;
import com.leonardo.infrastructure.Convert;
import com.leonardo.infrastructure.Generics;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.json.JSONObject;

// Gestione degli elementi di un dato grezzo tramite mappa standard
class RawDataElementMap extends ConcurrentHashMap< String, Object > implements IRawDataElement
	{
	private static final long serialVersionUID = -583283291281455487L;

	public RawDataElementMap()
		{
		super();
		}

	public RawDataElementMap( final Map< String, Object > map )
		{
		super();

		// Copied through put, so null values are dropped and nested maps wrapped as on insert.
		map.forEach( this::put );
		}

	public RawDataElementMap( final IRawDataElement rawDataElement )
		{
		this( rawDataElement.toMap() );
		}

	@Override
	public boolean isArray( final String key )
		{
		// A key that holds a List is not reported as an array until getSafeRawDataArray has
		// converted it.
		return get( key ) instanceof IRawDataArray ;
		}

	@Override
	public Set< String > getKeys()
		{
		// Returns a detached snapshot, so callers can change the set without touching the map and
		// see no later additions.
		return super.keySet().stream().collect( Collectors.toSet() );
		}

	@Override
	public Object get( String name )
		{
		return super.get( name );
		}

	@Override
	public Object put( final String key, final Object value )
		{
		// ConcurrentHashMap rejects null values, so a null put removes the key instead and returns
		// null rather than the old value.
		if ( value == null )
			{
			remove( key );

			return null;
			}

		// Nested maps are wrapped on insert so every stored map answers the IRawDataElement
		// methods; the wrapper is a new map, not the caller's instance.
		if ( value instanceof Map )
			return super.put( key, createFromObjectMap( value ) );

		return super.put( key, value );
		}

	@Override
	public String toJsonString( int indentFactor )
		{
		// JSONObject reads this map directly; nested elements are maps too, so they serialise as
		// objects.
		return new JSONObject( this ).toString( indentFactor	);
		}

	@Override
	public int getSafeInt( final String key, final int defaultValue )
		{
		return Convert.toInteger( super.get( key ), defaultValue );
		}

	@Override
	public double getSafeDouble( final String key, final double defaultValue )
		{
		return Convert.toDouble( super.get( key ), defaultValue );
		}

	@Override
	public long getSafeLong( final String key, final long defaultValue )
		{
		return Convert.toLong( super.get( key ), defaultValue );
		}

	@Override
	public float getSafeFloat( final String key, final float defaultValue )
		{
		return Convert.toFloat( super.get( key ), defaultValue );
		}

	@Override
	public boolean getSafeBoolean( final String key, final boolean defaultValue )
		{
		return Convert.toBoolean( super.get( key ), defaultValue );
		}

	@Override
	public String getSafeString( final String key, final String defaultValue )
		{
		// Any non-null value is returned through toString, so numbers and nested elements come
		// back as text rather than the default.
		Object o = super.get( key );

		if ( o == null )
			return defaultValue;

		return o.toString();
		}

	@SuppressWarnings( "unchecked" )
	@Override
	public synchronized IRawDataArray getSafeRawDataArray( final String key )
		{
		Object o = super.get( key );

		if ( o instanceof IRawDataArray )
			return ( IRawDataArray )o;

		// A plain List is converted once and written back, so later calls return the same array
		// instance; the method is synchronized so that concurrent first calls convert it once.
		if ( o instanceof List )
			{
			try
				{
				RawDataFactory.RawDataArray retArray = new RawDataFactory.RawDataArray();

				// Convert the various elements of the list to RawDataElement...
				// Nb: The added elements refer to the same object as the elements of the raw array.
				// This is necessary to allow future navigation of the rawData array to be part of the rawData itself.
				for ( Object objectElem : ( List< Object > )o )
					{
					// Existing elements are added as the same objects; other entries are cast to a
					// Map, and a non-map entry throws and leads to an empty, unstored array.
					if ( objectElem instanceof RawDataElementMap )
						retArray.add( ( IRawDataElement )objectElem );
					else
						retArray.add( createFromObjectMap( objectElem	) );
					}

				super.put( key, retArray );

				return retArray;
				}
			catch (Exception e)
				{
				return new RawDataFactory.RawDataArray();
				}
			}

		// Missing or non-list values give a fresh empty array that is not stored, so additions to
		// it are lost.
		return new RawDataFactory.RawDataArray();
		}

	@Override
	public IRawDataElement getRawDataArrayElem( String key, int i )
		{
		// Get reference to RawDataArray without copying the elements.
		IRawDataArray rdArray = getSafeRawDataArray( key );

		// The index is passed straight to the array, so an out-of-range index fails there.
		return rdArray.get( i );
		}

	@Override
	public int[] getArrayOfInt( final String key )
		{
		Object item = super.get( key );

		// A List must hold only Integer values or the cast throws; otherwise the value is cast to
		// int[], and a missing key yields null.
		List list = Generics.tryCast( item, List.class );

		if ( list != null )
			{
			final int[] array = new int[ list.size() ];

			for ( int i = 0; i < list.size(); i++ )
				array[ i ] = ( ( Integer )list.get( i ) ).intValue();

			return array;
			}

		return ( ( int[] )item );
		}

	@SuppressWarnings( "unchecked" )
	@Override
	public List< String > getListOfString( final String key )
		{
		return ( List< String > )super.get( key );
		}

	@SuppressWarnings( "unchecked" )
	@Override
	public List< Object > getArray( final String key )
		{
		return ( List< Object > )super.get( key );
		}

	@Override
	public synchronized IRawDataElement getSafeElement( final String key )
		{
		Object o = super.get( key );

		if ( o instanceof IRawDataElement )
			return ( IRawDataElement )o;

		if ( o instanceof Map )
			{
			// Convert the nested map to RawDataElement and store it back,
			// so that future navigation refers to the same object held by the rawData itself.
			RawDataElementMap newMap = createFromObjectMap( o );

			super.put( key, newMap );

			return newMap;
			}

		// As with arrays, a missing or non-map value yields a fresh element that is not stored in
		// this map.
		return new RawDataElementMap();
		}

	@Override
	public boolean has( final String key )
		{
		return super.containsKey( key );
		}

	@Override
	public boolean isNull( final String key )
		{
		return super.get( key ) == null;
		}

	@Override
	public Object remove( String key )
		{
		return super.remove( key );
		}

	@Override
	public Map< String, Object > toMap()
		{
		// WARNING: PUT ATTENTION TO THE USE OF THIS HACK IN A CONCURRENT ENVIRONMENT!!!
		return this;
		}

	@Override
	public String toString()
		{
		return toJsonString();
		}

	@SuppressWarnings( "unchecked" )
	private static RawDataElementMap createFromObjectMap( Object obj )
		{
		return new RawDataElementMap( ( Map< String, Object > )obj );
		}
	}
