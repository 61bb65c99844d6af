/*
 * Creates plugins by reflection from assets/plugin_config.properties, which maps a type number to
 * a class name. It uses U8SDK's activity both to read the asset and as the constructor argument,
 * so U8SDK.init must come first. Every failure is logged and becomes null.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.log.Log;

/**
 * Creates the plugin that assets/plugin_config.properties names for a type, with the game's activity.
 */
public class PluginFactory {

	private static PluginFactory instance;

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/** Null when no plugin is configured for the type, or it cannot be created. */
	public Object initPlugin(int type) {
		try {
			// Before U8SDK.init the context is null. Opening the asset then throws, and the catch
			// returns null.
			Activity context = U8SDK.getInstance().getContext();
			// The file is read again on every call. The key is the type in decimal, so type 1
			// looks up "1".
			String className = new SDKParams(context, "plugin_config.properties").getString(String.valueOf(type));
			if (className == null) {
				return null;
			}
			// The class needs a public constructor that takes an Activity, as KrUser has. Any
			// reflection failure lands in the catch.
			return Class.forName(className).getConstructor(Activity.class).newInstance(context);
		} catch (Exception e) {
			Log.e("U8SDK", "no plugin for type " + type + ": " + e);
			return null;
		}
	}
}
