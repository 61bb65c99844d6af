// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashSet;

/**
 * Opens the Facebook login screen for result. Its answer, handed to the CallbackManager: RESULT_OK with
 * EXTRA_TOKEN and EXTRA_USER_ID signs in with the asked permissions, RESULT_CANCELED cancels, anything
 * else is an error.
 */
public class LoginManager {

	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	public static final String EXTRA_TOKEN = "access_token";
	public static final String EXTRA_USER_ID = "user_id";
	public static final int REQUEST_CODE = 64206;
	private static final String TAG = "LoginManager";

	private static LoginManager instance;

	private Collection<String> permissions = new HashSet<String>();

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// There is no check here, whereas Facebook's throws FacebookException when a publish
		// permission is asked for read.
		Log.i(TAG, "logInWithReadPermissions " + permissions);
		this.permissions = permissions;
		// Facebook's starts its FacebookActivity, whereas this starts an ACTION_LOGIN Intent.
		activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("permissions", permissions.toArray(new String[0])), REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
				String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
				if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
					AccessToken accessToken = new AccessToken(token, userId, new HashSet<String>(permissions));
					AccessToken.setCurrentAccessToken(accessToken);
					callback.onSuccess(new LoginResult(accessToken));
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("login failed: result " + resultCode));
				}
			}
		});
	}

	public void logOut() {
		Log.i(TAG, "logOut");
		// Only clears the token, whereas Facebook's also clears the current profile.
		AccessToken.setCurrentAccessToken(null);
	}
}
