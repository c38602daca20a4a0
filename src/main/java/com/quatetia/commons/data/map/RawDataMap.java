/*
 * Extends the concurrent element map with record metadata: an id, a data type, an operation,
 * optional auxiliary data and an immutable flag, while keys, values and put behaviour are
 * inherited unchanged. setOperation goes through checkImmutable, which only prints a report and
 * never blocks the change. equals and hashCode combine the map entries with auxiliary data, type,
 * id and operation, leaving the immutable flag and its thread out.
 */
package com.quatetia.commons.data.map;

import com.fourflight.WP.ECI.edm.Operation;
import com.quatetia.commons.data.IRawData;
import com.quatetia.commons.data.IRawDataElement;

import java.util.Map;
import java.util.Optional;

class RawDataMap extends RawDataElementMap implements IRawData
	{

	/**
	 * Stays null until setAuxiliaryData or the first getAuxiliaryData call; until then
	 * getAuxiliaryDataOpt reports it as empty.
	 */
	private RawDataElementMap m_auxData = null;

	private String m_id = NO_ID;
	private String m_dataType = UNKNOWN_DATA_TYPE;
	/**
	 * New records start as an insert until setOperation changes it.
	 */
	private Operation m_operation = Operation.INSERT;

	private boolean m_immutable = false;
	/**
	 * Thread id of the caller that last set the flag, or -1 once cleared, so that only that
	 * thread's operation changes are reported.
	 */
	private long m_immutableThread = -1;

	/*
	 * COSTRUTTORI
	 */
	public RawDataMap()
		{
		super();
		}

	public RawDataMap( Map< String, Object > map )
		{
		super( map );
		}

	public RawDataMap( IRawDataElement rawDataElement )
		{
		super( rawDataElement );
		}

	/*
	 * GESTIONE DATI PRIVATI
	 */
	@Override
	public String getId()
		{
		return m_id;
		}

	@Override
	public void setId( String value )
		{
		m_id = value;
		}

	@Override
	public String getType()
		{
		return m_dataType;
		}

	@Override
	public void setType( String value )
		{
		m_dataType = value;
		}

	@Override
	public Operation getOperation()
		{
		return m_operation;
		}

	@Override
	public void setOperation( Operation value )
		{
		checkImmutable( value );

		m_operation = value;
		}

	@Override
	public void setAuxiliaryData( IRawDataElement auxData )
		{
		// The cast makes any element that is not a RawDataElementMap fail with ClassCastException;
		// null is accepted and clears the auxiliary data.
		m_auxData = ( RawDataElementMap )auxData;
		}

	@Override
	public Optional< IRawDataElement > getAuxiliaryDataOpt()
		{
		return Optional.ofNullable( m_auxData );
		}

	// get or create
	@Override
	public IRawDataElement getAuxiliaryData()
		{
		if ( m_auxData == null )
			m_auxData = new RawDataElementMap();

		return m_auxData;
		}

	@Override
	public boolean isImmutable()
		{
		return m_immutable;
		}

	@Override
	public void setImmutable( boolean value )
		{
		m_immutable = value;
		m_immutableThread = value ? Thread.currentThread().getId() : -1;
		}

	@Override
	public int hashCode()
		{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ( ( m_auxData == null ) ? 0 : m_auxData.hashCode() );
		result = prime * result + ( ( m_dataType == null ) ? 0 : m_dataType.hashCode() );
		result = prime * result + ( ( m_id == null ) ? 0 : m_id.hashCode() );
		result = prime * result + ( ( m_operation == null ) ? 0 : m_operation.hashCode() );
		return result;
		}

	@Override
	public boolean equals( Object obj )
		{
		if ( this == obj )
			return true;

		// ConcurrentHashMap.equals compares entries and returns false for null, so the getClass
		// call below never sees null; a plain map with equal entries passes here and is rejected
		// there.
		if ( !super.equals( obj ) )
			return false;

		if ( getClass() != obj.getClass() )
			return false;

		RawDataMap other = ( RawDataMap )obj;

		if ( m_auxData == null )
			{
			if ( other.m_auxData != null )
				return false;
			}
		else if ( !m_auxData.equals( other.m_auxData ) )
			return false;

		if ( m_dataType == null )
			{
			if ( other.m_dataType != null )
				return false;
			}
		else if ( !m_dataType.equals( other.m_dataType ) )
			return false;

		if ( m_id == null )
			{
			if ( other.m_id != null )
				return false;
			}
		else if ( !m_id.equals( other.m_id ) )
			return false;

		if ( m_operation != other.m_operation )
			return false;

		return true;
		}

	// Only reports the violation, the operation is still applied by the caller
	private void checkImmutable( Operation value )
		{
		// Other threads, and this one after setImmutable(false), change the operation with no
		// report.
		if ( m_immutable && m_immutableThread == Thread.currentThread().getId() )
			{
			StringBuilder st = new StringBuilder( "===> ERROR!!!!!! this is an immutable RawData!!! DataType=" ).append( m_dataType ).append( " Id=" )
					.append( m_id ).append( " Operation=" ).append( value ).append( " ThreadName=" )
					.append( Thread.currentThread().getName() ).append( "(" ).append( m_immutableThread ).append( ")" );

			System.out.println( st.toString() );
			}
		}
	}
