/*
 * Pass-through activity: on creation it launches the mail intent held in
 * MessageContext.sendMailIntent, then finishes at once. The send-mail path fills that field before
 * starting this activity, as the tests check.
 */
package com.elsarix.extension.message.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.elsarix.extension.message.MessageContext;
import com.elsarix.extension.message.MessageExtension;

public class SendMailActivity extends Activity
{
	public static final String TAG	= MessageExtension.ID + "::" + SendMailActivity.class.getSimpleName();

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		Log.d( TAG, "onCreate()" );
		startActivity( MessageContext.sendMailIntent );
		finish();
	}

}
