// Stand-in for the AppsFlyer SDK (install and event tracking), which this build cannot have: see README.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Logs what it is given under the tag AppsFlyerLib. */
public class AppsFlyerLib {

	private static final String TAG = "AppsFlyerLib";
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
		// The listener is never called here, whereas AppsFlyer reports conversion data to it.
		Log.i(TAG, "init " + devKey);
		return this;
	}

	public void startTracking(Application application) {
		Log.i(TAG, "startTracking " + application.getPackageName());
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
	}
}
