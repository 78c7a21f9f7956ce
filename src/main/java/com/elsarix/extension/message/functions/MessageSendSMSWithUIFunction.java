/*
 * Opens the device's SMS compose screen prefilled from args[0], leaving the user to send. It
 * returns true once the activity starts, or null after logging any failure.
 */
package com.elsarix.extension.message.functions;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageExtension;

public class MessageSendSMSWithUIFunction implements FREFunction
{
	public static final String TAG	= MessageExtension.ID + "::" + MessageSendSMSWithUIFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Log.d( TAG, "call()" );
		FREObject result = null;
		try
		{
			// args[0] must carry both address and message; an empty args array or an absent
			// property ends in the catch below with a null result.
			String address 	= args[0].getProperty( "address" ).getAsString();
			String message 	= args[0].getProperty( "message" ).getAsString();
			// The address is appended as is: "555" gives the URI "sms:555", as the test checks.
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "sms:" + address ) );
			intent.putExtra( "sms_body", message );
			// startActivity throws ActivityNotFoundException when no app handles sms:, so the
			// result is then null instead of true.
			context.getActivity().startActivity( intent );
			result = FREObject.newObject( true );
		}
		catch (Exception e)
		{
			Log.e( TAG, "ERROR::" + e );
		}
		return result;
	}

}
