/*
 * Declares a single call that returns fetched messages or fails with a mail exception.
 */
package com.zaldavan.net.mail;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;

public interface MailReceiver {
	public Message[] receive() throws NoSuchProviderException,
			MessagingException;
}
