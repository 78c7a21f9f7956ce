/*
 * Holds the status-event code that is dispatched when a mail attachment entry is rejected.
 */
package com.elsarix.extension.message.events;

public class MessageEvent
{
	public static final String MESSAGE_MAIL_ATTACHMENT_ERROR = "mail:attachment:error";
}
