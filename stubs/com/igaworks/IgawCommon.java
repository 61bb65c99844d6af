// Stand-in for the IGAWorks SDK (user tracking, LiveOps), which this build cannot have: see README.
package com.igaworks;

import android.content.Context;
import android.util.Log;

public class IgawCommon {

	public static void setUserId(Context context, String userId) {
		Log.i("IgawCommon", "setUserId " + userId);
	}
}
