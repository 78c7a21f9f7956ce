/*
 * Entry point that AIR loads. createContext builds a MessageContext and stores it in the static
 * context field. That lets code with no context reference still raise ActionScript status events
 * through dispatchEvent. dispose clears the field.
 */
package com.elsarix.extension.message;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MessageExtension implements FREExtension
{
	public static final String ID 	= "com.elsarix.Message";
	public static final String TAG 	= ID + "::" + MessageExtension.class.getSimpleName();

	// Receivers dispatch their events through the last created context.
	public static MessageContext context;

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext( String contextType )
	{
		Log.d( TAG, "createContext( " + contextType + " )" );
		context = new MessageContext();
		return context;
	}

	@Override
	public void dispose()
	{
		context = null;
	}

	public static void dispatchEvent( String code, String level )
	{
		// Before any createContext, or after dispose, the event is silently dropped.
		if ( context != null ) context.dispatchStatusEventAsync( code, level );
	}

}
