/*
 * Runs every extension function once inside a Robolectric activity and prints each result, then
 * the status events the context collected. It asserts nothing. It follows AIR's order: initialize,
 * then createContext. An activity must be attached before any function that reads getActivity.
 */
package com.elsarix.extension.message;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

// Does AIR's part: loads the extension and calls each function by name as ActionScript would.
@RunWith( RobolectricTestRunner.class )
public class AirHostExample
{
	@Test
	public void run()
	{
		MessageExtension extension = new MessageExtension();
		extension.initialize();
		FREContext context = extension.createContext( "" );
		context.setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );

		// sendSMS and sendSMSWithUI both receive this object, with address and message set.
		FREObject sms = new FREObject( null ).setProperty( "address", str( "5551234" ) ).setProperty( "message", str( "Hello" ) );
		// Arguments in the order sendMailWithOptions reads them: subject, HTML body, to, cc, bcc,
		// attachments as pipe-separated path, name and type strings, and a boolean. The path does
		// not exist, so an attachment error event follows.
		FREObject[] mail = { str( "Report" ), str( "<b>Hello</b>" ), str( "ann@x.com,bob@x.com" ), str( "cy@x.com" ), str( "" ),
				new FREArray( str( "/no/file.pdf|file.pdf|application/pdf" ) ), FREObject.newObject( true ) };
		String[] names = { "isSupported", "version", "implementation", "vV2", "isMailSupported", "sendMail", "sendMailWithOptions",
				"isSMSSupported", "sendSMS", "sendSMSWithUI" };
		// args[i] belongs to names[i], so the two arrays must keep the same length and order.
		FREObject[][] args = { {}, {}, {}, { str( "KEY" ) }, {}, Arrays.copyOf( mail, 3 ), mail, {}, { sms }, { sms } };

		for ( int i = 0; i < names.length; i++ )
		{
			// A name missing from getFunctions would throw NullPointerException here.
			FREObject result = context.getFunctions().get( names[i] ).call( context, args[i] );
			// A null result, as from a failed call, prints as null.
			System.out.println( names[i] + " -> " + ( result == null ? null : show( result ) ) );
		}
		for ( String[] event : context.statusEvents ) System.out.println( "status event " + event[0] + " '" + event[1] + "'" );
	}

	private static FREObject str( String value )
	{
		return FREObject.newObject( value );
	}

	/**
	 * Tries the string read first and falls back to the bool read on ClassCastException; a value
	 * of any other type would throw again.
	 */
	private static Object show( FREObject result )
	{
		try
		{
			return result.getAsString();
		}
		catch ( ClassCastException e )
		{
			return result.getAsBool();
		}
	}
}
