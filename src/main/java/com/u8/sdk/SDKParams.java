/*
 * Loads one asset properties file into memory once and answers lookups from it.
 */
package com.u8.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The key-value settings of one properties file in the game's assets.
 */
public class SDKParams {

	private final Properties properties = new Properties();

	public SDKParams(Context context, String assetName) {
		// A missing or unreadable asset leaves the properties empty, so every getString returns
		// null instead of throwing.
		try (InputStream in = context.getAssets().open(assetName)) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
