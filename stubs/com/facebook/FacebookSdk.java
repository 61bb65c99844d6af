// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

	static final String TAG = "FacebookSdk";

	public static void sdkInitialize(Context context) {
		// Only logs, whereas Facebook's loads the app ID and settings here.
		Log.i(TAG, "sdkInitialize " + context.getPackageName());
	}
}
