// Stand-in for the AIR runtime's Java API: an ActionScript value. A read of the
// wrong type throws ClassCastException; a missing property is null.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
	private final Object value;
	private final Map<String, FREObject> properties = new HashMap<String, FREObject>();

	public FREObject( Object value )
	{
		this.value = value;
	}

	public static FREObject newObject( boolean value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( String value )
	{
		return new FREObject( value );
	}

	public String getAsString()
	{
		// A wrong type throws ClassCastException here; AIR throws its checked
		// FRETypeMismatchException.
		return (String) value;
	}

	public boolean getAsBool()
	{
		return (Boolean) value;
	}

	public FREObject getProperty( String name )
	{
		return properties.get( name );
	}

	public FREObject setProperty( String name, FREObject property )
	{
		properties.put( name, property );
		return this;
	}
}
