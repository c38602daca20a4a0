/*
 * Creates raw data records and their elements backed by this package's map classes: create returns
 * a RawDataMap, createElem a RawDataElementMap. The JSON variants parse the string with JSONObject
 * and pass the resulting map to the matching map overload.
 */
package com.quatetia.commons.data.map;

import com.quatetia.commons.data.IRawData;
import com.quatetia.commons.data.IRawDataElement;
import com.quatetia.commons.data.IRawDataFactory;

import java.util.Map;

import org.json.JSONObject;

public class RawDataFactoryMap implements IRawDataFactory
	{

	@Override
	public IRawData create()
		{
		return new RawDataMap();
		}

	@Override
	public IRawData create( final Map< String, Object > map )
		{
		return new RawDataMap( map );
		}

	@Override
	public IRawData create( final IRawDataElement rawDataElement )
		{
		return new RawDataMap( rawDataElement );
		}

	@Override
	public IRawData createFromJson( final String jsonStr )
		{
		// A malformed string makes the JSONObject constructor throw, and keys whose JSON value is
		// null are dropped by the copy through put.
		return create( new JSONObject( jsonStr ).toMap() );
		}

	@Override
	public IRawDataElement createElem()
		{
		return new RawDataElementMap();
		}

	@Override
	public IRawDataElement createElem( final Map< String, Object > map )
		{
		return new RawDataElementMap( map );
		}

	@Override
	public IRawDataElement createElem( final IRawDataElement rawDataElement )
		{
		return new RawDataElementMap( rawDataElement );
		}

	@Override
	public IRawDataElement createElem( final String jsonStr )
		{
		return createElem( new JSONObject( jsonStr ).toMap() );
		}

	}
