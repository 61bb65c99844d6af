// Stand-in for the Naver Cafe SDK (Glink), which this build cannot have: see README.
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.util.Log;

/** Keeps the cafe that init names, and logs where the home would open. */
public class Glink {

	private static final String TAG = "Glink";
	private static int cafeId;

	public static void init(Activity activity, String clientId, String clientSecret, int cafeId) {
		Glink.cafeId = cafeId;
		Log.i(TAG, "init " + clientId + " cafe " + cafeId);
	}

	public static void startHome(Activity activity) {
		Log.i(TAG, "startHome cafe " + cafeId);
	}
}
