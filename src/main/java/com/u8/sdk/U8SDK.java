/*
 * Holds the single U8SDK that the game and plugins share. init stores the activity, loads
 * developer_config.properties and then starts U8User, so the context and params exist before any
 * plugin needs them. Results flow from plugins through onResult, onLoginResult and CallUnity to
 * the game's listener. The game's activity must forward its own callbacks into the
 * onActivityResult group, which passes them to the registered adapter.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.u8.sdk.plugin.U8User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's entry: keeps its activity and config, hands results on to the game's listener and the
 * game's activity results and lifecycle on to the plugin's callback.
 */
public class U8SDK {

	/** What the game is told. */
	public interface SDKListener {
		void onResult(int code, String msg);

		void onLoginResult(String result);

		void CallUnity(String name, String value);
	}

	/**
	 * GameTestCase clears this field by reflection to start a new process, so its name must stay
	 * instance.
	 */
	private static U8SDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private SDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private UToken tokenData;

	private U8SDK() {

	}

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * The order matters: context and sdkParams are set before U8User.init, so anything it builds
	 * can read getContext and getSDKParams.
	 */
	public void init(Activity context) {
		this.context = context;
		this.sdkParams = new SDKParams(context, "developer_config.properties");
		U8User.getInstance().init();
	}

	public void setSDKListener(SDKListener listener) {
		this.listener = listener;
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return context.getApplication();
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * parseInt throws NumberFormatException when the key is missing (null) or not a number. The
	 * same holds for the two getters below.
	 */
	public int getCurrChannel() {
		return Integer.parseInt(sdkParams.getString("channel"));
	}

	public int getAppID() {
		return Integer.parseInt(sdkParams.getString("appId"));
	}

	public int getSDKVersionCode() {
		return Integer.parseInt(sdkParams.getString("sdkVersionCode"));
	}

	public String getAppKey() {
		return sdkParams.getString("appKey");
	}

	public UToken getUToken() {
		return tokenData;
	}

	/**
	 * Results reach the game only after setSDKListener, and earlier ones are dropped.
	 */
	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLoginResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Prefers userId and falls back to gameuserId, which is "" when absent. LoginTest
			// shows tourist logins carrying gameuserId (the Android ID) and Facebook and Google
			// logins carrying userId.
			tokenData = new UToken(json.optString("userId", json.optString("gameuserId")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (listener != null) {
			listener.onLoginResult(result);
		}
	}

	public void CallUnity(String name, String value) {
		if (listener != null) {
			listener.CallUnity(name, value);
		}
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	/**
	 * Does nothing until setActivityCallback, and the game activity must call it from its own
	 * onActivityResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null) {
			activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	/**
	 * Needs init first, because context is null before it.
	 */
	public void runOnMainThread(Runnable runnable) {
		context.runOnUiThread(runnable);
	}
}
