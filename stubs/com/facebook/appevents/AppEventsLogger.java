// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Logs each app event under the tag AppEventsLogger. */
public class AppEventsLogger {

	private static final String TAG = "AppEventsLogger";

	public static void activateApp(Application application) {
		Log.i(TAG, "activateApp " + application.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		// Only logs, whereas Facebook's queues events and uploads them.
		Log.i(TAG, eventName + " " + valueToSum + " " + parameters);
	}
}
