/*
 * Builds DefaultMailSender instances, taking the account name and password from the Configuration
 * keys mail.address and mail.password when the caller does not pass them.
 */
package com.zaldavan.net.mail;

import com.zaldavan.system.Configuration;

public class MailFactory {

	/**
	 * 
	 * @return 默认邮件发送实例(用户名和密码可以为空）
	 */
	public static MailSender getDefaultMailSender() {
		String mailServer = Configuration.getProperty("mail.server");
		String emailName = Configuration.getProperty("mail.address");
		String emailPass = Configuration.getProperty("mail.password");
		return getMailSender(mailServer, emailName, emailPass);
	}

	public static MailSender getMailSender(String mailServer) {
		if (mailServer == null || mailServer.equals(""))
			return null;
		String emailName = Configuration.getProperty("mail.address");
		String emailPass = Configuration.getProperty("mail.password");
		return getMailSender(mailServer, emailName, emailPass);
	}

	public static MailSender getMailSender(String mailServer, String emailName,
			String emailPass) {
		// A null or empty host yields null instead of a sender, so callers must check the result;
		// this also covers getDefaultMailSender when mail.server resolves to null or empty.
		if (mailServer == null || mailServer.equals(""))
			return null;
		return new DefaultMailSender(mailServer, emailName, emailPass);
	}
}
