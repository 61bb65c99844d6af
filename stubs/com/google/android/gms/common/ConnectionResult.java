// Stand-in for Google Play services (sign-in), which this build cannot have: see README.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/** Why a connection failed, and the screen (if any) where the player can mend it. */
public class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final Intent resolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (resolution == null) {
			throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
		}
		// Starts the Intent directly, whereas Play services sends a PendingIntent through
		// startIntentSenderForResult.
		activity.startActivityForResult(resolution, requestCode);
	}
}
