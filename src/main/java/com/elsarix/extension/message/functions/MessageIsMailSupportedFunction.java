/*
 * Tells ActionScript whether any installed app can send email. It asks the package manager for
 * activities that accept ACTION_SEND with type message/rfc822 and returns true when at least one
 * matches. Any exception, such as a context with no activity attached, is logged and gives null.
 */
package com.elsarix.extension.message.functions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageExtension;

public class MessageIsMailSupportedFunction implements FREFunction
{
	public static final String TAG	= MessageExtension.ID + "::" + MessageIsMailSupportedFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Log.d( TAG, "call()" );
		FREObject result = null;
		try
		{
			Intent intent = new Intent( Intent.ACTION_SEND );
			intent.setType( "message/rfc822" );
			PackageManager pm = context.getActivity().getPackageManager();
			// MATCH_DEFAULT_ONLY keeps only activities in the default category, the ones
			// startActivity could pick for this intent.
			result = FREObject.newObject( pm.queryIntentActivities( intent, PackageManager.MATCH_DEFAULT_ONLY ).size() > 0 );
		}
		catch (Exception e)
		{
			Log.e( TAG, "ERROR::" + e );
		}
		return result;
	}

}
