// Stand-in for the developer-key (licence) check, whose service can't be had here: it reads the key
// and refuses every one.
package com.elsarix.extension.message.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageExtension;

public class VDKFunction implements FREFunction
{
	public static final String TAG	= MessageExtension.ID + "::" + VDKFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Log.d( TAG, "call()" );
		FREObject result = null;
		try
		{
			Log.d( TAG, "no licence service; key refused: " + args[0].getAsString().length() );
			result = FREObject.newObject( false );
		}
		catch (Exception e)
		{
			Log.e( TAG, "ERROR::" + e );
		}
		return result;
	}

}
