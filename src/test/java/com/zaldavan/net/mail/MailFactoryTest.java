/*
 * Runs factory-built senders against a GreenMail SMTP server whose only login is registered in
 * setUp, checking the configured default sender and senders built for a named host with, without
 * or with wrong credentials.
 */
package com.zaldavan.net.mail;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Senders built from configuration and for a given server.
 */
public class MailFactoryTest {
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(
			ServerSetupTest.SMTP.createCopy("127.0.0.1"));

	@Before
	public void setUp() {
		// Points sending at 3025, the port of GreenMail's test SMTP setup.
		System.setProperty("mail.smtp.port", "3025");
		greenMail.setUser("user@x.example", "user", "secret");
	}

	@Test
	public void defaultSenderSendsWithShippedSettings() throws Exception {
		MailFactory.getDefaultMailSender().send("a@x.example",
				"from@x.example", "t", "body");
		assertEquals(1, greenMail.getReceivedMessages().length);
	}

	@Test
	public void senderForServerLogsIn() throws Exception {
		// An empty host yields no sender at all.
		assertNull(MailFactory.getMailSender(""));
		MailFactory.getMailSender("localhost", "user", "wrong").send(
				"a@x.example", "from@x.example", "t", "body");
		assertEquals(0, greenMail.getReceivedMessages().length);
		MailFactory.getMailSender("localhost", "user", "secret").send(
				"a@x.example", "from@x.example", "t", "body");
		assertEquals(1, greenMail.getReceivedMessages().length);
		// a later sender without a login still sends anonymously
		MailFactory.getMailSender("localhost", null, null).send(
				"a@x.example", "from@x.example", "t", "body");
		assertEquals(2, greenMail.getReceivedMessages().length);
	}
}
