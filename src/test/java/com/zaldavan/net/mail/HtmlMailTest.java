/*
 * Checks the static HTML sender against a GreenMail SMTP server on loopback: one message per To
 * and Cc address, each typed HTML in GBK, and a MessagingException once the server is down.
 */
package com.zaldavan.net.mail;

import static org.junit.Assert.*;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class HtmlMailTest {
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(
			ServerSetupTest.SMTP.createCopy("127.0.0.1"));

	@Test
	public void sendsToToAndCcAndThrowsWithoutServer() throws Exception {
		System.setProperty("mail.smtp.port", "3025");
		HtmlMail.send("localhost", "from@x.example", "a@x.example,b@x.example",
				"c@x.example", null, "主题", "<b>你好</b>");
		MimeMessage[] got = greenMail.getReceivedMessages();
		// Two To addresses plus one Cc give three delivered copies, as GreenMail stores one per
		// recipient.
		assertEquals(3, got.length);
		for (MimeMessage m : got)
			assertEquals("text/html;charset=GBK", m.getContentType());
		assertEquals("<b>你好</b>", got[2].getContent());

		greenMail.stop();
		assertThrows(MessagingException.class, () -> HtmlMail.send(
				"localhost", "from@x.example", "a@x.example", null, null, "t",
				"body"));
	}
}
