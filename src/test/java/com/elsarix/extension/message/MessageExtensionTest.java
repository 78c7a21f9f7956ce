/*
 * Robolectric tests that call each function by name through a freshly created context's map, as
 * AIR would. setUp gives every test a new context and a Robolectric activity. Results are checked
 * through the FREObject readers, the activity's started intents, the static
 * MessageContext.sendMailIntent, and the status events the context records in order.
 */
package com.elsarix.extension.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.SmsManager;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.activities.SendMailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith( RobolectricTestRunner.class )
public class MessageExtensionTest
{
	private FREContext context;
	private Activity activity;
	/**
	 * Map of function names taken once per test in setUp.
	 */
	private Map<String, FREFunction> functions;

	@Before
	public void setUp()
	{
		context = new MessageExtension().createContext( "" );
		activity = Robolectric.buildActivity( Activity.class ).setup().get();
		// This must precede any call, because the support and send functions read the activity
		// from the context.
		context.setActivity( activity );
		functions = context.getFunctions();
	}

	/**
	 * Looks the function up by name; a name the map lacks throws NullPointerException.
	 */
	private FREObject call( String name, FREObject... args )
	{
		return functions.get( name ).call( context, args );
	}

	private static FREObject str( String value )
	{
		return FREObject.newObject( value );
	}

	/**
	 * Pops the next intent the host activity started, or null when none remain, so each call
	 * consumes one.
	 */
	private Intent started()
	{
		return shadowOf( activity ).getNextStartedActivity();
	}

	@Test
	public void startMapsEveryFunction()
	{
		// The key set must match exactly, so adding or removing a function breaks this test.
		assertEquals( new HashSet<String>( Arrays.asList( "isSupported", "version", "implementation", "vV2", "isMailSupported",
				"sendMail", "sendMailWithOptions", "isSMSSupported", "sendSMS", "sendSMSWithUI" ) ), functions.keySet() );
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "1.2", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void keyIsRefused()
	{
		assertFalse( call( "vV2", str( "KEY" ) ).getAsBool() );
	}

	@Test
	public void isMailSupportedFollowsMailApps()
	{
		// Robolectric's package manager has no mail app registered yet, so the answer starts out
		// false.
		assertFalse( call( "isMailSupported" ).getAsBool() );
		// Registering a ResolveInfo for an equal intent gives queryIntentActivities one match.
		shadowOf( activity.getPackageManager() ).addResolveInfoForIntent( new Intent( Intent.ACTION_SEND ).setType( "message/rfc822" ), new ResolveInfo() );
		assertTrue( call( "isMailSupported" ).getAsBool() );
	}

	@Test
	public void sendMailPreparesTheMail()
	{
		assertTrue( call( "sendMail", str( "S" ), str( "B" ), str( "a@x,b@x" ) ).getAsBool() );
		// Even the three-argument form goes through SendMailActivity; the mail intent itself waits
		// in the static field.
		assertEquals( SendMailActivity.class.getName(), started().getComponent().getClassName() );
		Intent mail = MessageContext.sendMailIntent;
		assertEquals( "S", mail.getStringExtra( Intent.EXTRA_SUBJECT ) );
		assertEquals( "B", mail.getStringExtra( Intent.EXTRA_TEXT ) );
		// The comma-separated to string is split into separate addresses: "a@x,b@x" becomes
		// {"a@x", "b@x"}.
		assertArrayEquals( new String[] { "a@x", "b@x" }, mail.getStringArrayExtra( Intent.EXTRA_EMAIL ) );
	}

	@Test
	public void sendMailWithOptionsAddsCopiesHtmlAndAttachments() throws Exception
	{
		// A real temporary file, so that one attachment path exists and can be attached.
		File file = File.createTempFile( "mail", ".pdf" );
		file.deleteOnExit();
		// Three cases: an existing file, a path that does not exist, and an entry with no pipe
		// separators.
		FREArray files = new FREArray( str( file.getPath() + "|a|t" ), str( "/no.pdf|n|t" ), str( "bad" ) );
		assertTrue( call( "sendMailWithOptions", str( "S" ), str( "<b>B</b>" ), str( "a@x" ), str( "c@x" ), str( "d@x" ), files,
				FREObject.newObject( true ) ).getAsBool() );
		Intent mail = MessageContext.sendMailIntent;
		assertArrayEquals( new String[] { "c@x" }, mail.getStringArrayExtra( Intent.EXTRA_CC ) );
		assertArrayEquals( new String[] { "d@x" }, mail.getStringArrayExtra( Intent.EXTRA_BCC ) );
		// With the last argument true, "<b>B</b>" arrives as the CharSequence "B", its markup
		// removed.
		assertEquals( "B", mail.getCharSequenceExtra( Intent.EXTRA_TEXT ).toString() );
		// Attachments switch the action to ACTION_SEND_MULTIPLE, and only the existing file
		// reaches EXTRA_STREAM.
		assertEquals( Intent.ACTION_SEND_MULTIPLE, mail.getAction() );
		assertEquals( Arrays.asList( Uri.fromFile( file ) ), mail.getParcelableArrayListExtra( Intent.EXTRA_STREAM ) );
		// Each rejected entry raises one event: the missing file reports its path, the entry with
		// no separators an empty level.
		assertArrayEquals( new String[][] { { "mail:attachment:error", "/no.pdf" }, { "mail:attachment:error", "" } }, context.statusEvents.toArray() );
		// A non-array attachments argument makes the call return null.
		assertNull( call( "sendMailWithOptions", str( "S" ), str( "B" ), str( "a@x" ), str( "" ), str( "" ), str( "no array" ) ) );
	}

	@Test
	public void sendMailActivityOpensTheMailElseTheMailOpensItself()
	{
		call( "sendMail", str( "S" ), str( "B" ), str( "a@x" ) );
		// Starts SendMailActivity with the intent it was launched by; it must forward the stored
		// mail intent and finish.
		Activity sendMail = Robolectric.buildActivity( SendMailActivity.class, started() ).setup().get();
		assertEquals( "S", shadowOf( sendMail ).getNextStartedActivity().getStringExtra( Intent.EXTRA_SUBJECT ) );
		assertTrue( sendMail.isFinishing() );
		// Once SendMailActivity no longer resolves, sendMail starts the mail intent directly from
		// the host activity.
		shadowOf( activity.getPackageManager() ).removeActivity( new ComponentName( activity, SendMailActivity.class ) );
		call( "sendMail", str( "T" ), str( "B" ), str( "a@x" ) );
		assertEquals( "T", started().getStringExtra( Intent.EXTRA_SUBJECT ) );
	}

	@Test
	public void isSMSSupportedFollowsTelephony()
	{
		// The answer follows only the telephony feature flag, set both ways here.
		shadowOf( activity.getPackageManager() ).setSystemFeature( PackageManager.FEATURE_TELEPHONY, true );
		assertTrue( call( "isSMSSupported" ).getAsBool() );
		shadowOf( activity.getPackageManager() ).setSystemFeature( PackageManager.FEATURE_TELEPHONY, false );
		assertFalse( call( "isSMSSupported" ).getAsBool() );
	}

	@Test
	public void sendSMSSendsAndReportsTheOutcome() throws Exception
	{
		FREObject sms = new FREObject( null ).setProperty( "address", str( "555" ) );
		// Without a message property, nothing is sent.
		call( "sendSMS", sms );
		assertNull( shadowOf( SmsManager.getDefault() ).getLastSentTextMessageParams() );
		call( "sendSMS", sms.setProperty( "message", str( "Hi" ) ) );
		call( "sendSMS", sms );
		ShadowSmsManager.TextSmsParams sent = shadowOf( SmsManager.getDefault() ).getLastSentTextMessageParams();
		assertEquals( "555", sent.getDestinationAddress() );
		assertEquals( "Hi", sent.getText() );
		// Firing the sent intent with two result codes shows the mapping: RESULT_OK gives
		// sms:sent, and RESULT_ERROR_RADIO_OFF gives sms:sent:error with level radio_off.
		sent.getSentIntent().send( Activity.RESULT_OK );
		sent.getSentIntent().send( SmsManager.RESULT_ERROR_RADIO_OFF );
		sent.getDeliveryIntent().send( Activity.RESULT_OK );
		// The results are delivered on the main looper, which must be idled before the events are
		// recorded.
		ShadowLooper.idleMainLooper();
		// Events are recorded in firing order, with an empty level on success.
		assertArrayEquals( new String[][] { { "sms:sent", "" }, { "sms:sent:error", "radio_off" }, { "sms:delivered", "" } }, context.statusEvents.toArray() );
	}

	@Test
	public void sendSMSWithUIOpensTheComposeScreen()
	{
		assertTrue( call( "sendSMSWithUI", new FREObject( null ).setProperty( "address", str( "555" ) ).setProperty( "message", str( "Hi" ) ) ).getAsBool() );
		Intent compose = started();
		assertEquals( Intent.ACTION_VIEW, compose.getAction() );
		// The address follows sms: as given.
		assertEquals( "sms:555", compose.getDataString() );
		assertEquals( "Hi", compose.getStringExtra( "sms_body" ) );
	}
}
