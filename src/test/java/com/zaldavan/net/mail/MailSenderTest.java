/*
 * Drives each sending method of a MailSender built for localhost against GreenMail, reading back
 * the delivered messages to check recipients, subjects, bodies and attachment parts. Malformed
 * addresses and null file paths or attachments in the input arrays are expected to be skipped
 * while the rest still go out. The demo main method is also run, with the login it uses registered
 * first.
 */
package com.zaldavan.net.mail;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * The senders' jobs against GreenMail on a loopback port.
 */
public class MailSenderTest {
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(
			ServerSetupTest.SMTP.createCopy("127.0.0.1"));

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Rebuilt before every test, after the port property is set.
	 */
	private MailSender sender;

	@Before
	public void setUp() {
		System.setProperty("mail.smtp.port", "3025");
		sender = MailFactory.getMailSender("localhost");
	}

	/**
	 * Asserts the MIME type before the cast, so a single-part message fails as an assertion
	 * instead of a ClassCastException.
	 */
	private MimeMultipart multipart(MimeMessage m) throws Exception {
		assertTrue(m.isMimeType("multipart/*"));
		return (MimeMultipart) m.getContent();
	}

	@Test
	public void sendsTextToEveryAddress() throws Exception {
		// "<bad" cannot be parsed as an address, so only the two valid recipients each get a copy.
		sender.send(new String[] { "a@x.example", "<bad", "b@x.example" },
				"from@x.example", "主题", "正文");
		MimeMessage[] got = greenMail.getReceivedMessages();
		assertEquals(2, got.length);
		assertEquals("主题", got[0].getSubject());
		assertEquals("正文", got[1].getContent());
	}

	@Test
	public void sendsHtml() throws Exception {
		// sendHtml gives a single-part message whose whole content is the HTML.
		sender.sendHtml("a@x.example", "from@x.example", "t", "<b>你好</b>");
		MimeMessage got = greenMail.getReceivedMessages()[0];
		assertTrue(got.isMimeType("text/html"));
		assertEquals("<b>你好</b>", got.getContent());
	}

	@Test
	public void sendsEveryFileAfterTheText() throws Exception {
		File f1 = folder.newFile("f1.txt");
		File f2 = folder.newFile("f2.txt");
		Files.writeString(f1.toPath(), "one");
		Files.writeString(f2.toPath(), "two");
		sender.sendFiles(new String[] { "a@x.example", "<bad", "b@x.example" },
				"from@x.example", "t", "body", new String[] { f1.getPath(),
						null, f2.getPath() });
		MimeMessage[] got = greenMail.getReceivedMessages();
		assertEquals(2, got.length);
		MimeMultipart mp = multipart(got[1]);
		// One text part plus the two non-null paths makes 3; the null path adds no part.
		assertEquals(3, mp.getCount());
		assertEquals("body", mp.getBodyPart(0).getContent());
		assertEquals("f1.txt", mp.getBodyPart(1).getFileName());
		assertEquals("one", mp.getBodyPart(1).getContent());
		assertEquals("f2.txt", mp.getBodyPart(2).getFileName());
		assertEquals("two", mp.getBodyPart(2).getContent());
	}

	@Test
	public void sendsHtmlWithFiles() throws Exception {
		File f1 = folder.newFile("f1.txt");
		// The file is left empty; only its name and the part order are checked.
		sender.sendHtmlFiles("a@x.example", "from@x.example", "t", "<b>你好</b>",
				new String[] { f1.getPath() });
		MimeMultipart mp = multipart(greenMail.getReceivedMessages()[0]);
		assertEquals(2, mp.getCount());
		assertTrue(mp.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>你好</b>", mp.getBodyPart(0).getContent());
		assertEquals("f1.txt", mp.getBodyPart(1).getFileName());
	}

	@Test
	public void sendsEveryAttachmentButNull() throws Exception {
		sender.sendAttach(new String[] { "<bad", "a@x.example" },
				"from@x.example", "t", "body",
				new Attachment[] { new Attachment("data", "text/plain", "报告.txt"),
						null });
		MimeMultipart mp = multipart(greenMail.getReceivedMessages()[0]);
		// The null attachment adds no part, so the text plus one attachment makes 2.
		assertEquals(2, mp.getCount());
		BodyPart part = mp.getBodyPart(1);
		assertEquals("data", part.getContent());
		assertTrue(part.isMimeType("text/plain"));
		// The non-ASCII file name arrives MIME-encoded, so it is decoded before comparing.
		assertEquals("报告.txt", MimeUtility.decodeText(part.getFileName()));
	}

	@Test
	public void sendsHtmlWithAttachments() throws Exception {
		sender.sendHtmlAttach("a@x.example", "from@x.example", "t",
				"<b>你好</b>", new Attachment[] { new Attachment("data",
						"text/plain", "a.txt") });
		MimeMultipart mp = multipart(greenMail.getReceivedMessages()[0]);
		assertTrue(mp.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>你好</b>", mp.getBodyPart(0).getContent());
		assertEquals(2, mp.getCount());
	}

	@Test
	public void demoRunSendsToItself() throws Exception {
		// Registers the account the demo logs in with, so GreenMail accepts its authenticated
		// send.
		greenMail.setUser("sender@mail.example", "sender", "your-password");
		DefaultMailSender.main(new String[0]);
		MimeMessage[] got = greenMail.getReceivedMessages();
		assertEquals(1, got.length);
		// The demo addresses its message to its own sender address.
		assertEquals("sender@mail.example", got[0].getAllRecipients()[0]
				.toString());
		assertEquals("attachment", multipart(got[0]).getBodyPart(1)
				.getFileName());
	}
}
