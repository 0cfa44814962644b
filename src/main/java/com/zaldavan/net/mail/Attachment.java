package com.zaldavan.net.mail;

/**
 * An attachment given by its content, type and name; it is the data source of its own part.
 */
public class Attachment extends StringDataSource {
	private String name;

	public Attachment(String content, String contentType, String name) {
		super(content, contentType);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
