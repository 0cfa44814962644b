/*
 * Wraps a string as a read-only data source: the type is reported exactly as given, and any
 * request for an output stream fails.
 */
package com.zaldavan.net.mail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class StringDataSource implements DataSource {
	private String data;

	private String type;

	public StringDataSource(String data, String type) {
		this.data = data;
		this.type = type;
	}

	public InputStream getInputStream() throws IOException {
		// Each call encodes the text to GBK bytes afresh, so the content can be read more than
		// once.
		return new ByteArrayInputStream(data.getBytes("GBK"));
	}

	public OutputStream getOutputStream() throws IOException {
		throw new IOException("it does not support this method now!");
	}

	public String getContentType() {
		return type;
	}

	public String getName() {
		return " mymail ";
	}
}
