// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook;

import android.util.Log;

/** Told of profile changes; this stand-in fetches no profile, so none comes. */
public abstract class ProfileTracker {

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
		// Only logs, whereas Facebook's unregisters its profile receiver.
		Log.i(FacebookSdk.TAG, "stopTracking");
	}
}
