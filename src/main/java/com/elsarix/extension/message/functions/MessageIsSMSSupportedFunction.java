/*
 * Returns true when the device declares the telephony feature, which is taken as meaning SMS can
 * be sent; it does not look for an SMS app. An exception, such as a missing activity, is logged
 * and gives null.
 */
package com.elsarix.extension.message.functions;

import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageExtension;

public class MessageIsSMSSupportedFunction implements FREFunction
{
	public static final String TAG	= MessageExtension.ID + "::" + MessageIsSMSSupportedFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Log.d( TAG, "call()" );
		FREObject result = null;
		try
		{
			PackageManager pm = context.getActivity().getPackageManager();
			result = FREObject.newObject( pm.hasSystemFeature( PackageManager.FEATURE_TELEPHONY ) );
		}
		catch (Exception e)
		{
			Log.e( TAG, "ERROR::" + e );
		}
		return result;
	}

}
