/*
 * Returns MessageContext.VERSION to ActionScript as a string; the tests expect "1.2". As in the
 * other getters, an exception is logged and null is returned.
 */
package com.elsarix.extension.message.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageContext;
import com.elsarix.extension.message.MessageExtension;

public class MessageVersionFunction implements FREFunction
{
	public static final String TAG	= MessageExtension.ID + "::" + MessageVersionFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Log.d( TAG, "call()" );
		FREObject result = null;
		try
		{
			result = FREObject.newObject( MessageContext.VERSION );
		}
		catch (Exception e)
		{
			Log.e( TAG, "ERROR::" + e );
		}
		return result;
	}

}
