/*
 * Sends one HTML message through the given SMTP host, with no authentication: a session is built
 * from the system properties plus that host, then the sender, any recipient lists and a GBK
 * subject are set. The body goes through a StringDataSource, and the static Transport.send
 * delivers it.
 */
package com.zaldavan.net.mail;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Html mail sender
 * 
 */
public final class HtmlMail {

	public static void send(String smtpServer, String fromMail, String to,
			String cc, String bcc, String subject, String content)
			throws Exception {

		Properties prop = new Properties(System.getProperties());

		prop.put("mail.smtp.host", smtpServer);

		Session mailSession = Session.getInstance(prop, null);

		MimeMessage mimeMsg = new MimeMessage(mailSession);

		mimeMsg.setFrom(new InternetAddress(fromMail));

		// Each list is parsed as comma-separated addresses, and a null list is simply left unset,
		// so any of to, cc or bcc may be omitted.
		if (to != null)
			mimeMsg.setRecipients(MimeMessage.RecipientType.TO, InternetAddress
					.parse(to));
		if (cc != null)
			mimeMsg.setRecipients(MimeMessage.RecipientType.CC, InternetAddress
					.parse(cc));
		if (bcc != null)
			mimeMsg.setRecipients(MimeMessage.RecipientType.BCC,
					InternetAddress.parse(bcc));

		// set subject with charset
		mimeMsg.setSubject(subject, "GBK");

		// set content with html
		// StringDataSource always encodes with GBK, which matches the charset named in this type.
		mimeMsg.setDataHandler(new DataHandler(new StringDataSource(content,
				"text/html;charset=GBK")));

		Transport.send(mimeMsg);
	}

}
