// Stand-in for the IGAWorks SDK (user tracking, LiveOps), which this build cannot have: see README.
package com.igaworks.liveops;

import android.content.Context;
import android.util.Log;

public class IgawLiveOps {

	private static final String TAG = "IgawLiveOps";

	public static void initialize(Context context) {
		Log.i(TAG, "initialize");
	}

	public static void resume(Context context) {
		Log.i(TAG, "resume");
	}
}
