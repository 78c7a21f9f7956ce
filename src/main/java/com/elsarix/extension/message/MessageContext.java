/*
 * Supplies the table of native functions that the AIR extension context exposes to ActionScript,
 * mapping each call name to a new function object. It also holds a static mail intent that the
 * mail-with-options function builds before it starts its mail activity. getFunctions builds a
 * fresh map on every call, and dispose releases nothing.
 */
package com.elsarix.extension.message;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.message.functions.MessageImplementationFunction;
import com.elsarix.extension.message.functions.MessageIsMailSupportedFunction;
import com.elsarix.extension.message.functions.MessageIsSMSSupportedFunction;
import com.elsarix.extension.message.functions.MessageIsSupportedFunction;
import com.elsarix.extension.message.functions.MessageSendMailFunction;
import com.elsarix.extension.message.functions.MessageSendMailWithOptionsFunction;
import com.elsarix.extension.message.functions.MessageSendSMSFunction;
import com.elsarix.extension.message.functions.MessageSendSMSWithUIFunction;
import com.elsarix.extension.message.functions.MessageVersionFunction;
import com.elsarix.extension.message.functions.VDKFunction;

import java.util.HashMap;
import java.util.Map;

public class MessageContext extends FREContext
{
	public static String IMPLEMENTATION		= "Android";	
	public static String VERSION 				= "1.2";

	
	/**
	 * Static, so one intent is shared by all contexts; each sendMailWithOptions call replaces it,
	 * so only the latest request is held.
	 */
	public static Intent sendMailIntent;	
	
	
	@Override
	public void dispose() 
	{
		
	}

	
	
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		// A new map with new function instances is built on each call, so per-instance state, such
		// as the SMS function's registered receivers, belongs to that table alone.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		
		// Keys are the names the ActionScript side calls by string; renaming a key breaks the
		// matching call.
		functions.put( "isSupported",				new MessageIsSupportedFunction() );
		functions.put( "version",					new MessageVersionFunction() );
		functions.put( "implementation",			new MessageImplementationFunction() );
		functions.put( "vV2",						new VDKFunction() );
		
		functions.put( "isMailSupported",			new MessageIsMailSupportedFunction() );
		functions.put( "sendMail",					new MessageSendMailFunction() );
		functions.put( "sendMailWithOptions",		new MessageSendMailWithOptionsFunction() );
		
		functions.put( "isSMSSupported",			new MessageIsSMSSupportedFunction() );
		functions.put( "sendSMS",					new MessageSendSMSFunction() );
		functions.put( "sendSMSWithUI",				new MessageSendSMSWithUIFunction() );
		
		return functions;
	}

}
