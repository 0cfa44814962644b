package com.zaldavan.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read once from config.properties on the classpath.
 */
public class Configuration {
	private static final Properties props = new Properties();

	static {
		try (InputStream in = Configuration.class
				.getResourceAsStream("/config.properties")) {
			props.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * @return the value of the key, or null when it is absent
	 */
	public static String getProperty(String key) {
		return props.getProperty(key);
	}
}
