/*
 * Read-only view over the Properties loaded from the assets config; getString returns null for a
 * missing key.
 */
package com._65.sdk;

import java.util.Properties;

/**
 * SDK配置(assets下的配置文件)
 */
public class SDKParams {

	private final Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	public String getString(String key) {
		return configs.getProperty(key);
	}

	/**
	 * Only "true", in any letter case, yields true; a missing key, "1" or "yes" all give false.
	 */
	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key));
	}
}
