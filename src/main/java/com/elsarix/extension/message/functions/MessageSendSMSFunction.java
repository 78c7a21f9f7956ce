/*
 * Sends a text message in the background through SmsManager, taking the address and message from
 * properties of the first argument. On first use, each function instance registers two broadcast
 * receivers for the sent and delivered actions, and these turn result codes into extension events.
 * Failures are logged only, and the call returns null.
 */
package com.elsarix.extension.message.functions;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageExtension;

public class MessageSendSMSFunction implements FREFunction
{
	public static final String TAG	= MessageExtension.ID + "::" + MessageSendSMSFunction.class.getSimpleName();

	/**
	 * Held per instance so that each receiver is registered on the activity only once; later calls
	 * reuse the existing registration.
	 */
	private BroadcastReceiver sentReceiver, deliveredReceiver;
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Log.d( TAG, "call()" );
		
		try
		{
			String address 	= args[0].getProperty( "address" ).getAsString();
			String message 	= args[0].getProperty( "message" ).getAsString();
			
			Log.d(TAG, String.format( "Sending sms [%s]:%s", address, message ));
			
			String SENT 		= "com.elsarix.extension.message.SMS_SENT";
			String DELIVERED 	= "com.elsarix.extension.message.SMS_DELIVERED";
			
			// With request code 0 and flags 0, repeated sends share one PendingIntent for this
			// action, so their reports reach the same receiver without any per-message marker.
			PendingIntent sentPI 	= PendingIntent.getBroadcast( context.getActivity(), 0, new Intent( SENT ), 0);
			// The filter below ties this receiver to the SENT action string, the same one used in
			// sentPI.
			if( sentReceiver == null )	context.getActivity().registerReceiver( sentReceiver = new BroadcastReceiver()
				{
					@Override
					public void onReceive( Context context, Intent intent )
					{
						// Activity.RESULT_OK = -1
						switch ( getResultCode() )
						{
							// A result code not listed in this switch dispatches no event.
							case Activity.RESULT_OK:
								MessageExtension.dispatchEvent( "sms:sent", "" );
								break;
						
							case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
								MessageExtension.dispatchEvent( "sms:sent:error", "generic_failure" );
								break;
						
							case SmsManager.RESULT_ERROR_RADIO_OFF:
								MessageExtension.dispatchEvent( "sms:sent:error", "radio_off" );
								break;
												
							case SmsManager.RESULT_ERROR_NULL_PDU:
								MessageExtension.dispatchEvent( "sms:sent:error", "null_pdu" );
								break;
											
							case SmsManager.RESULT_ERROR_NO_SERVICE:
								MessageExtension.dispatchEvent( "sms:sent:error", "no_service" );
								break;
						}
					}
				},
				new IntentFilter( SENT ) );
	
			PendingIntent deliveryPI = PendingIntent.getBroadcast( context.getActivity(), 0, new Intent( DELIVERED ), 0 );
			if( deliveredReceiver == null )	context.getActivity().registerReceiver( deliveredReceiver = new BroadcastReceiver()
			{
					@Override
					public void onReceive( Context context, Intent intent )
					{
						// Activity.RESULT_OK = -1
						switch ( getResultCode() )
						{
							// Only a successful delivery is reported; any other delivery result is
							// ignored.
							case Activity.RESULT_OK:
								MessageExtension.dispatchEvent( "sms:delivered", "" );
								break;					
						}
					}
				},
					new IntentFilter( DELIVERED ) );		
		
			SmsManager sms = SmsManager.getDefault();
			// A null service centre selects the default one, and sentPI and deliveryPI later fire
			// the broadcasts handled by the receivers above.
			sms.sendTextMessage( address, null, message, sentPI, deliveryPI );
		}
		catch (Exception e)
		{
			Log.e( TAG, "ERROR::" + e );
		}
		
		// Null is returned even on success, so the caller learns the outcome only from the sms
		// events.
		return null;
	}

}
