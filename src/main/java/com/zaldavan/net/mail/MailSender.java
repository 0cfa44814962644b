package com.zaldavan.net.mail;

/**
 * Sends mail in three forms: text only, text with files given by path, and text with Attachment
 * objects. The Html variants send the content as HTML. Array overloads send one message with all
 * addresses as TO. In DefaultMailSender nothing is thrown; failures are only printed.
 */
public interface MailSender {

	/**
	 * 
	 * @param receiveAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param content
	 *            内容
	 */
	public void send(String receiveAddress, String senderAddress,
			String title, String content);

	/**
	 * Same as send, with the content sent as HTML.
	 */
	public void sendHtml(String receiveAddress, String senderAddress,
			String title, String content);

	/**
	 * 
	 * @param receiveAddress
	 *            地址列表
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param content
	 *            邮件内容
	 */
	public void send(String[] receiveAddress, String senderAddress,
			String title, String content);
	
	/**
	 * Same as the array send, with the content sent as HTML.
	 */
	public void sendHtml(String[] receiveAddress, String senderAddress,
			String title, String content);
	/**
	 * 
	 * @param receiveAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param content
	 *            邮件内容
	 * @param file
	 *            文件
	 */
	public void sendFiles(String receiveAddress, String senderAddress,
			String title, String content, String[] file);
	
	/**
	 * Same as sendFiles, with the content sent as HTML.
	 */
	public void sendHtmlFiles(String receiveAddress, String senderAddress,
			String title, String content, String[] file);
	/**
	 * 
	 * @param receiveAddressArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param content
	 *            邮件内容
	 * @param file
	 *            文件
	 */
	public void sendFiles(String[] receiveAddressArr, String senderAddress,
			String title, String content, String[] file);
	
	/**
	 * Same as the array sendFiles, with the content sent as HTML.
	 */
	public void sendHtmlFiles(String[] receiveAddressArr, String senderAddress,
			String title, String content, String[] file);
	/**
	 * 
	 * @param receiveAddress
	 *            邮件接收者地址
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param content
	 *            邮件内容
	 * @param attach
	 *            文件附件
	 */
	public void sendAttach(String receiveAddress, String senderAddress,
			String title, String content, Attachment[] attach);

	/**
	 * Same as sendAttach, with the text part sent as HTML.
	 */
	public void sendHtmlAttach(String receiveAddress, String senderAddress,
			String title, String content, Attachment[] attach);
	/**
	 * 
	 * @param receiveAddressArr
	 *            邮件接收者地址数组
	 * @param senderAddress
	 *            邮件发送者地址
	 * @param title
	 *            邮件标题
	 * @param content
	 *            邮件内容
	 * @param attach
	 *            文件附件
	 */
	public void sendAttach(String[] receiveAddressArr, String senderAddress,
			String title, String content, Attachment[] attach);

	/**
	 * Same as the array sendAttach, with the text part sent as HTML.
	 */
	public void sendHtmlAttach(String[] receiveAddressArr, String senderAddress,
			String title, String content, Attachment[] attach);
	
}
