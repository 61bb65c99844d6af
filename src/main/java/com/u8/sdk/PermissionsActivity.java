/*
 * Holds a transient screen that requests a permission list handed in through its intent and
 * reports one result code to whoever started it. The static starters pack the list into an extra.
 * onCreate asks at once, and the system's answer closes the screen with GRANTED or DENIED.
 * TitleActivity reuses the launch and the answer handling but delays the request.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions it is started with, then finishes with PERMISSIONS_GRANTED when all are
 * granted, PERMISSIONS_DENIED when not.
 */
public class PermissionsActivity extends Activity {

	public static final int PERMISSIONS_GRANTED = 0;
	public static final int PERMISSIONS_DENIED = 1;

	/**
	 * Extra key that carries the permission array from start to askForPermissions.
	 */
	private static final String EXTRA_PERMISSIONS = "com.u8.sdk.permissions";
	/**
	 * Used only between this screen and the system. The caller's own request code is separate.
	 */
	private static final int PERMISSION_REQUEST_CODE = 0;

	/**
	 * The outcome arrives in the caller's onActivityResult under requestCode, with
	 * PERMISSIONS_GRANTED or PERMISSIONS_DENIED as the result code.
	 */
	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		start(activity, PermissionsActivity.class, requestCode, permissions);
	}

	/**
	 * Package-private so that TitleActivity can launch itself with the same extra.
	 */
	static void start(Activity activity, Class<? extends PermissionsActivity> screen, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, screen);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		askForPermissions();
	}

	protected void askForPermissions() {
		ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Starting from length > 0 makes an empty answer count as denied. For example, {GRANTED,
		// DENIED, GRANTED} ends false.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
		// Finishing hands the result code back to the opener.
		finish();
	}
}
