package com.zaldavan.net.mail;

import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 默认邮件发送实现
 * 
 * @see MailSender
 */

public class DefaultMailSender implements MailSender {

	/**
	 * Empty strings mean no credentials. A sender keeps these values for its whole life, and every
	 * send reads them again.
	 */
	String mailServer = "";

	String emailName = "";

	String emailPass = "";

	/**
	 * With only a server, name and password stay empty, so every send from this instance skips
	 * SMTP authentication.
	 */
	public DefaultMailSender(String mailServer) {
		this.mailServer = mailServer;
	}

	public DefaultMailSender(String mailServer, String emailName,
			String emailPass) {
		this.mailServer = mailServer;
		this.emailName = emailName;
		this.emailPass = emailPass;
	}

	/**
	 * 
	 * @param receiverAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 */
	public void send(String receiverAddress, String senderAddress,
			String title, String msgContent) {
		// The single-address overloads wrap the address in a one-element array, so all variants
		// share one builder per message kind.
		sendDetail(new String[] { receiverAddress }, senderAddress, title,
				msgContent, false);
	}

	/**
	 * 
	 * @param receiverAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 */
	public void sendHtml(String receiverAddress, String senderAddress,
			String title, String msgContent) {
		sendDetail(new String[] { receiverAddress }, senderAddress, title,
				msgContent, true);
	}

	/**
	 * 
	 * @param receiveArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 */
	public void send(String[] receiveArr, String senderAddress, String title,
			String msgContent) {
		sendDetail(receiveArr, senderAddress, title, msgContent, false);
	}

	/**
	 * 
	 * @param receiveArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 */
	public void sendHtml(String[] receiveArr, String senderAddress,
			String title, String msgContent) {
		sendDetail(receiveArr, senderAddress, title, msgContent, true);
	}

	/**
	 * 
	 * @param receiverAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param fileList
	 *            文件
	 */
	public void sendFiles(String receiverAddress, String senderAddress,
			String title, String msgContent, String[] fileList) {
		sendFilesDetail(new String[] { receiverAddress }, senderAddress, title,
				msgContent, fileList, false);
	}

	/**
	 * 
	 * @param receiverAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param fileList
	 *            文件
	 */
	public void sendHtmlFiles(String receiverAddress, String senderAddress,
			String title, String msgContent, String[] fileList) {
		sendFilesDetail(new String[] { receiverAddress }, senderAddress, title,
				msgContent, fileList, true);
	}

	/**
	 * 
	 * @param receiveArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param fileList
	 *            文件
	 */
	public void sendFiles(String[] receiveArr, String senderAddress,
			String title, String msgContent, String[] fileList) {
		sendFilesDetail(receiveArr, senderAddress, title, msgContent, fileList,
				false);
	}

	/**
	 * 
	 * @param receiveArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param fileList
	 *            文件
	 */
	public void sendHtmlFiles(String[] receiveArr, String senderAddress,
			String title, String msgContent, String[] fileList) {
		sendFilesDetail(receiveArr, senderAddress, title, msgContent, fileList,
				true);
	}

	/**
	 * 
	 * @param receiverAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param attachArr
	 *            文件附件
	 */
	public void sendAttach(String receiverAddress, String senderAddress,
			String title, String msgContent, Attachment[] attachArr) {
		sendAttachDetail(new String[] { receiverAddress }, senderAddress,
				title, msgContent, attachArr, false);
	}

	/**
	 * 
	 * @param receiverAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param attachArr
	 *            文件附件
	 */
	public void sendHtmlAttach(String receiverAddress, String senderAddress,
			String title, String msgContent, Attachment[] attachArr) {
		sendAttachDetail(new String[] { receiverAddress }, senderAddress,
				title, msgContent, attachArr, true);
	}

	/**
	 * 
	 * @param receiveArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param attachArr
	 *            文件附件
	 */
	public void sendAttach(String[] receiveArr, String senderAddress,
			String title, String msgContent, Attachment[] attachArr) {
		sendAttachDetail(receiveArr, senderAddress, title, msgContent,
				attachArr, false);
	}

	/**
	 * 
	 * @param receiveArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param msgContent
	 *            邮件内容
	 * @param attachArr
	 *            文件附件
	 */
	public void sendHtmlAttach(String[] receiveArr, String senderAddress,
			String title, String msgContent, Attachment[] attachArr) {
		sendAttachDetail(receiveArr, senderAddress, title, msgContent,
				attachArr, true);
	}

	/**
	 * Builds a single-part text message and sends it to every address as TO. Failures are printed,
	 * not thrown, so the caller cannot tell whether the mail went out.
	 */
	private void sendDetail(String[] receiveArr, String senderAddress,
			String title, String msgContent, boolean isHtml) {
		// An address that InternetAddress rejects is passed over without notice, and its null slot
		// is dropped.
		Address[] address = new Address[receiveArr.length];

		for (int i = 0; i < receiveArr.length; i++) {
			try {
				address[i] = new InternetAddress(receiveArr[i]);
			} catch (Exception e) {
			}
		}
		address = Arrays.stream(address).filter(a -> a != null)
				.toArray(Address[]::new);

		Properties props = new Properties(System.getProperties());

		props.put("mail.smtp.host", mailServer);

		Session session = null;
		// Authentication is on only when both name and password are non-null and non-empty. A null
		// or empty value on either side gives an anonymous session.
		if (emailName != null && emailName.length() > 0 && emailPass != null
				&& emailPass.length() > 0) {
			props.put("mail.smtp.auth", "true");
			// The session asks this authenticator when the server requires a login, and it answers
			// with the stored name and password.
			session = Session.getInstance(props,
					new javax.mail.Authenticator() {
						protected PasswordAuthentication getPasswordAuthentication() {
							return new PasswordAuthentication(emailName,
									emailPass);
						}
					});
		} else {
			// 无用户名或密码时不做身份验证
			session = Session.getInstance(props);
		}

		MimeMessage message = new MimeMessage(session);

		Transport transport = null;
		try {
			// If no SMTP provider can be found, the method prints the error and returns before any
			// message is sent.
			transport = session.getTransport("smtp");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Transport.send is static, so it opens its own connection from the message's session
		// rather than using this transport object. A bad sender address also lands in the generic
		// catch below.
		try {
			message.setFrom(new InternetAddress(senderAddress));

			message.setRecipients(Message.RecipientType.TO, address);

			// Subject and body are both encoded as GBK.
			message.setSubject(title, "GBK");
			message.setText(msgContent, "GBK");

			message.setSentDate(new Date());
			// For HTML the Content-Type header set by setText is replaced here, so this must come
			// after setText.
			if (isHtml)
				message.setHeader("Content-Type", "text/html;charset=GBK");

			// 发送邮件
			transport.send(message);

		} catch (SendFailedException e1) {
			// addr1 holds the invalid addresses, addr2 those the server already accepted, and
			// addr3 the valid ones that were not sent. Each group is logged to standard output
			// with its size.
			e1.printStackTrace();
			Address[] addr1 = e1.getInvalidAddresses();
			Address[] addr2 = e1.getValidSentAddresses();
			Address[] addr3 = e1.getValidUnsentAddresses();

			if (addr1 != null) {
				System.out.println("addr1:" + addr1.length);
				if (addr1.length > 0) {
					for (int i = 0; i < addr1.length; i++) {
						System.out.println(addr1[i]);
					}
				}
			}
			if (addr2 != null) {
				System.out.println("addr2:" + addr2.length);
				if (addr2.length > 0) {
					for (int i = 0; i < addr2.length; i++) {
						System.out.println(addr2[i]);
					}
				}
			}
			if (addr3 != null) {
				System.out.println("addr3:" + addr3.length);
				if (addr3.length > 0) {
					for (int i = 0; i < addr3.length; i++) {
						System.out.println(addr3[i]);
					}
				}
				// The retry goes only to the valid-but-unsent addresses, so addr2 recipients do
				// not get a second copy. Any failure of the retry is ignored.
				try {
					transport.send(message, addr3);
				} catch (Exception ex) {
				}
			}

		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Builds a multipart message: part one is the text body, then one part per file.
	 * Failure handling matches sendDetail.
	 */
	private void sendFilesDetail(String[] receiveArr,
			String senderAddress, String title, String msgContent,
			String[] fileList, boolean isHtml) {
		Address[] address = new Address[receiveArr.length];

		for (int i = 0; i < receiveArr.length; i++) {
			try {
				address[i] = new InternetAddress(receiveArr[i]);
			} catch (Exception e) {
			}
		}
		address = Arrays.stream(address).filter(a -> a != null)
				.toArray(Address[]::new);

		Properties props = new Properties(System.getProperties());

		props.put("mail.smtp.host", mailServer);

		Session session = null;
		if (emailName != null && emailName.length() > 0 && emailPass != null
				&& emailPass.length() > 0) {
			props.put("mail.smtp.auth", "true");
			session = Session.getInstance(props,
					new javax.mail.Authenticator() {
						protected PasswordAuthentication getPasswordAuthentication() {
							return new PasswordAuthentication(emailName,
									emailPass);
						}
					});
		} else {
			// 无用户名或密码时不做身份验证
			session = Session.getInstance(props);
		}

		MimeMessage message = new MimeMessage(session);

		Transport transport = null;

		try {
			transport = session.getTransport("smtp");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			message.setFrom(new InternetAddress(senderAddress));

			message.setRecipients(Message.RecipientType.TO, address);

			message.setSubject(title, "GBK");

			// Create the message part
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			// Fill the message
			messageBodyPart.setText(msgContent, "GBK");

			// Create the Multipart. Add BodyPart to it.
			MimeMultipart multipart = new MimeMultipart();
			// The text part goes first, so mail readers show it as the body.
			multipart.addBodyPart(messageBodyPart);
			if (fileList != null && fileList.length > 0) {
				for (int i = 0; i < fileList.length; i++) {
					// Null or empty paths in fileList are skipped.
					if (fileList[i] != null && !fileList[i].equals("")) {
						// Each file gets a new part after the text part
						MimeBodyPart attachmentBodyPart = new MimeBodyPart();
						FileDataSource source = new FileDataSource(fileList[i]);
						attachmentBodyPart.setDataHandler(new DataHandler(
								source));
						// FileDataSource.getName gives the file's own name without its directory.
						// That name is shown to the recipient.
						attachmentBodyPart.setFileName(source.getName());
						multipart.addBodyPart(attachmentBodyPart);
					}
				}
			}

			// Set Multipart to the message
			message.setContent(multipart);

			message.setSentDate(new Date());
			// On the text part, so the message keeps its multipart type.
			if (isHtml)
				messageBodyPart.setHeader("Content-Type", "text/html;charset=GBK");

			// 发送邮件
			transport.send(message);

		} catch (SendFailedException e1) {
			e1.printStackTrace();
			Address[] addr1 = e1.getInvalidAddresses();
			Address[] addr2 = e1.getValidSentAddresses();
			Address[] addr3 = e1.getValidUnsentAddresses();
			if (addr1 != null) {
				System.out.println("addr1:" + addr1.length);
				if (addr1.length > 0) {
					for (int i = 0; i < addr1.length; i++) {
						System.out.println(addr1[i]);
					}
				}
			}
			if (addr2 != null) {
				System.out.println("addr2:" + addr2.length);
				if (addr2.length > 0) {
					for (int i = 0; i < addr2.length; i++) {
						System.out.println(addr2[i]);
					}
				}
			}
			if (addr3 != null) {
				System.out.println("addr3:" + addr3.length);
				if (addr3.length > 0) {
					for (int i = 0; i < addr3.length; i++) {
						System.out.println(addr3[i]);
					}
				}
				try {
					transport.send(message, addr3);
				} catch (Exception ex) {
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Builds a text part followed by one part per non-null Attachment. The HTML flag affects only
	 * the text part. Failure handling matches sendDetail.
	 */
	private void sendAttachDetail(String[] receiveArr, String senderAddress,
			String title, String msgContent, Attachment[] attachArr,
			boolean isHtml) {
		Address[] address = new Address[receiveArr.length];

		for (int i = 0; i < receiveArr.length; i++) {
			try {
				address[i] = new InternetAddress(receiveArr[i]);
			} catch (Exception e) {
			}
		}
		address = Arrays.stream(address).filter(a -> a != null)
				.toArray(Address[]::new);

		Properties props = new Properties(System.getProperties());

		props.put("mail.smtp.host", mailServer);

		Session session = null;
		if (emailName != null && emailName.length() > 0 && emailPass != null
				&& emailPass.length() > 0) {
			props.put("mail.smtp.auth", "true");
			session = Session.getInstance(props,
					new javax.mail.Authenticator() {
						protected PasswordAuthentication getPasswordAuthentication() {
							return new PasswordAuthentication(emailName,
									emailPass);
						}
					});
		} else {
			// 无用户名或密码时不做身份验证
			session = Session.getInstance(props);
		}

		MimeMessage message = new MimeMessage(session);
		Transport transport = null;
		try {
			transport = session.getTransport("smtp");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			MimeMultipart multipart = new MimeMultipart();
			message.setFrom(new InternetAddress(senderAddress));
			message.setRecipients(Message.RecipientType.TO, address);
			message.setSubject(title, "GBK");

			// create the message part
			MimeBodyPart content = new MimeBodyPart();
			// fill message
			content.setText(msgContent, "GBK");
			// The header is set on the text part, not on the message, so the message keeps its
			// multipart type.
			if (isHtml)
				content.setHeader("Content-Type", "text/html;charset=GBK");

			multipart.addBodyPart(content);

			MimeBodyPart messageBodyPart = null;
			if (attachArr != null && attachArr.length > 0) {
				for (int i = 0; i < attachArr.length; i++) {
					if (attachArr[i] == null)
						continue;
					// Each attachment gets a new part, so the parts never share data handlers or
					// names.
					messageBodyPart = new MimeBodyPart();
					Attachment att = attachArr[i];
					// The Attachment object itself is the data source, so its content and type
					// come from it.
					// set the data handler to the attachment
					messageBodyPart.setDataHandler(new DataHandler(att));
					// set the filename
					// The name is encoded as RFC 2047 "B" (base64) in GBK, so non-ASCII names
					// survive in the header.
					messageBodyPart.setFileName(MimeUtility.encodeText(att.getName(),
							"GBK", "B"));
					// add the part with the attachment
					multipart.addBodyPart(messageBodyPart);
				}
			}
			message.setContent(multipart);

			message.setSentDate(new Date());

			// 发送邮件
			transport.send(message);

		} catch (SendFailedException e1) {
			e1.printStackTrace();
			Address[] addr1 = e1.getInvalidAddresses();
			Address[] addr2 = e1.getValidSentAddresses();
			Address[] addr3 = e1.getValidUnsentAddresses();
			if (addr1 != null) {
				System.out.println("addr1:" + addr1.length);
				if (addr1.length > 0) {
					for (int i = 0; i < addr1.length; i++) {
						System.out.println(addr1[i]);
					}
				}
			}
			if (addr2 != null) {
				System.out.println("addr2:" + addr2.length);
				if (addr2.length > 0) {
					for (int i = 0; i < addr2.length; i++) {
						System.out.println(addr2[i]);
					}
				}
			}
			if (addr3 != null) {
				System.out.println("addr3:" + addr3.length);
				if (addr3.length > 0) {
					for (int i = 0; i < addr3.length; i++) {
						System.out.println(addr3[i]);
					}
				}
				try {
					transport.send(message, addr3);
				} catch (Exception ex) {
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Demo run: sends one HTML message with one attachment from the sender's address to itself.
	 */
	public static void main(String[] args) {
		DefaultMailSender sender = new DefaultMailSender("mail.example",
				"sender", "your-password");
		Attachment[] attachArr = new Attachment[1];
		attachArr[0] = new Attachment("haha", "text/html", "attachment");
		sender.sendAttachDetail(new String[] { "sender@mail.example" },
				"sender@mail.example", "test", "test", attachArr, true);
	}

}
