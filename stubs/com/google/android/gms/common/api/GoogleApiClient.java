// Stand-in for Google Play services (sign-in), which this build cannot have: see README.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connects with the first Google account on the device; without one, the failure's resolution is the
 * system's add-account screen.
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final String ACCOUNT_TYPE = "com.google";
	private static final String TAG = "GoogleApiClient";

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private Account account;
	private boolean connecting;

	GoogleApiClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListener = builder.failedListener;
	}

	public void connect() {
		if (connecting || isConnected()) {
			return;
		}
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
				if (accounts.length > 0) {
					account = accounts[0];
					Log.i(TAG, "connected " + account.name);
					callbacks.onConnected(null);
				} else {
					Log.i(TAG, "no Google account");
					Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
							.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{ACCOUNT_TYPE});
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, addAccount));
				}
			}
		});
	}

	public void disconnect() {
		Log.i(TAG, "disconnect");
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/** The signed-in account, or null. */
	public Account getAccount() {
		return account;
	}

	public static class Builder {

		private final Context context;
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		public Builder addApi(Object api) {
			// Only logs, whereas Play services connects each added API and requests each scope.
			Log.i(TAG, "api " + api);
			return this;
		}

		public Builder addScope(Scope scope) {
			Log.i(TAG, "scope " + scope);
			return this;
		}

		public GoogleApiClient build() {
			// There is no check here, whereas Play services throws IllegalArgumentException when
			// no API was added.
			return new GoogleApiClient(this);
		}
	}
}
