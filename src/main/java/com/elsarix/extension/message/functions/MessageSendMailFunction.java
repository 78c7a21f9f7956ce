/*
 * Passes its arguments unchanged to a new MessageSendMailWithOptionsFunction. The mail intent, the
 * result and the failure behaviour are therefore exactly that function's.
 */
package com.elsarix.extension.message.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageExtension;

// args 0 subject, 1 body, 2 to: the first three of sendMailWithOptions, which does the work.
public class MessageSendMailFunction implements FREFunction
{
	public static final String TAG	= MessageExtension.ID + "::" + MessageSendMailFunction.class.getSimpleName();

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Log.d( TAG, "call()" );
		return new MessageSendMailWithOptionsFunction().call( context, args );
	}

}
