/*
 * Builds an email send intent from ActionScript arguments and launches it. Subject and body are
 * read first, recipient lists are split on commas, and the body is optionally rendered from HTML.
 * Cc and bcc are added only when they are non-empty, and existing files become attachment URIs,
 * which switches the intent to a multiple send. The intent is stored in
 * MessageContext.sendMailIntent. If SendMailActivity resolves, that activity is started; otherwise
 * the intent itself is started. The function returns true, or null if any step throws, while
 * problems with individual attachments are reported as status events.
 */
package com.elsarix.extension.message.functions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.message.MessageContext;
import com.elsarix.extension.message.activities.SendMailActivity;
import com.elsarix.extension.message.events.MessageEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageSendMailWithOptionsFunction implements FREFunction {

	/*
	 * args:
	 * 0 subject:String
	 * 1 body:String
	 * 2 to:String (comma separated)
	 * 3 cc:String (comma separated)
	 * 4 bcc:String (comma separated)
	 * 5 attachments:Array,
	 * 6 html:bool
	 */
	
	public static String TAG = "com.elsarix.Message::MessageSendMailWithOptionsFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] passedArgs)
	{
		Log.i(TAG, "call");
		FREObject result = null;
		try 
		{	
			final String subject		= passedArgs[0].getAsString();
			final String body			= passedArgs[1].getAsString();
			
			final String[] toRecipients = passedArgs[2].getAsString().split(",");
			
			// Replaced on every call, so any intent prepared earlier is discarded.
			MessageContext.sendMailIntent = new Intent(Intent.ACTION_SEND);
			MessageContext.sendMailIntent.setType("message/rfc822");
			MessageContext.sendMailIntent.putExtra(Intent.EXTRA_EMAIL, toRecipients);
			MessageContext.sendMailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			
			Boolean isHTML = false;
			// The html flag is optional, so with fewer than seven arguments the body goes out as
			// plain text.
			if( passedArgs.length >= 7 )	isHTML = passedArgs[6].getAsBool();  
			if( isHTML )
			{
				// Html.fromHtml turns the markup into styled text, so this extra holds a
				// CharSequence rather than the raw String.
				MessageContext.sendMailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml( body ));
			}			
			else
			{
				MessageContext.sendMailIntent.putExtra(Intent.EXTRA_TEXT, body);
			}
			
			// Cc and bcc are optional arguments; an empty string is skipped because splitting it
			// would still produce one empty address.
			if( passedArgs.length >= 4 )
			{
				final String[] ccRecipients = passedArgs[3].getAsString().split(",");
				if( passedArgs[3].getAsString().length() >= 1 )
				{
					MessageContext.sendMailIntent.putExtra(Intent.EXTRA_CC, ccRecipients);
				}
			}
			if( passedArgs.length >= 5 )
			{				
				final String[] bccRecipients = passedArgs[4].getAsString().split(",");
				if( passedArgs[4].getAsString().length() >= 1 )
				{
					MessageContext.sendMailIntent.putExtra(Intent.EXTRA_BCC, bccRecipients);
				}
			}		

			
			//
			//	Handle attaching files to the email
			//
			//	Assume the property is a string and that it is a resource on the file system
			//	Split on '|' characters; at least three fields are required,
			//	the first one being the file path
			if( passedArgs.length >= 6 )
			{
				Log.i(TAG, "ATTACHMENTS");
				
				// The cast throws if the sixth argument is not an FREArray, which jumps to the
				// outer catch and returns null.
				FREArray attachments = (FREArray) passedArgs[5];
				if( attachments != null )
				{
					ArrayList<Uri> uris = new ArrayList<Uri>();
					
					// With the array present, the action becomes ACTION_SEND_MULTIPLE even if no
					// entry proves valid, and EXTRA_STREAM is then set to an empty list.
					MessageContext.sendMailIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
					
					String[] attachmentProperties;
					String file;
					File fileIn;
					for (int i = 0; i < attachments.getLength(); i++)
					{
						// The bracketed pattern matches a literal bar, since a bare | is regex
						// alternation; "/path/a.pdf|x|y" gives three fields, and only the first,
						// the path, is used.
						attachmentProperties = attachments.getObjectAt(i).getAsString().split( "[|]" );
						// An entry with fewer than three fields is skipped and reported with an
						// empty payload, and the loop moves on to the next entry.
						if( attachmentProperties.length < 3 )
						{
							Log.d(TAG, "ATTACHMENT_ERROR::Not enough properties");
							context.dispatchStatusEventAsync(MessageEvent.MESSAGE_MAIL_ATTACHMENT_ERROR, "");
						}
						else
						{
							file		= attachmentProperties[0];
							
							try
							{
								fileIn = new File(file);
								if ( fileIn.exists() )
								{
									uris.add( Uri.fromFile( fileIn ) );
								}
								else
								{
									Log.d(TAG, "ATTACHMENT_ERROR::File doesn't exist?");
									// A missing file is reported with its path as the payload and
									// left out of the URI list.
									context.dispatchStatusEventAsync(MessageEvent.MESSAGE_MAIL_ATTACHMENT_ERROR, file);
								}
							}
							catch (Exception e)
							{
								Log.d(TAG, "ERROR" + e.toString() );
							}
						}
					}
					
					MessageContext.sendMailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				}	
			}
			
			// The explicit intent targets the app's own SendMailActivity; querying first lets the
			// code fall back when that activity does not resolve, for example when it is not
			// declared in the manifest.
			Intent sendIntent = new Intent(context.getActivity(), SendMailActivity.class);
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        PackageManager pm = context.getActivity().getPackageManager();
	        List<ResolveInfo> receiverList = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
	        if (receiverList.size() > 0){
	            context.getActivity().startActivity(sendIntent);
	        } else {
	            // Fallback: the prepared mail intent is started directly on the current activity.
	            context.getActivity().startActivity(MessageContext.sendMailIntent);
	        }
			
			// Reached only when every step above ran; any exception leaves result null.
			result = FREObject.newObject( true );
		}
		catch (Exception e)
		{
			Log.d( TAG, "ERROR" + e.toString() );
		}
		return result;
	}
}
