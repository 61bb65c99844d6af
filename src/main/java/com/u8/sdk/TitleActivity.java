/*
 * Shows a text notice that pairs each requested permission with its reason, plus an OK button,
 * instead of asking on start. It suppresses the automatic request that PermissionsActivity makes
 * in onCreate, and the button calls the parent's request. The parent's onRequestPermissionsResult
 * then sets GRANTED or DENIED and finishes.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice of the permissions that the game asks for and why; its button asks for them, and it
 * finishes as PermissionsActivity does.
 */
public class TitleActivity extends PermissionsActivity {

	/**
	 * Index i here matches index i in REASONS. GameTestCase.PERMISSIONS expects this exact list
	 * and order.
	 */
	private static final String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.GET_ACCOUNTS,
	};
	private static final String[] REASONS = {
			"to tell this device apart for your guest account",
			"to keep the game's downloaded data",
			"to sign in with your Google account",
	};

	/**
	 * Always asks for the fixed PERMISSIONS list. The caller picks only the request code.
	 */
	public static void startActivityForResult(Activity activity, int requestCode) {
		start(activity, TitleActivity.class, requestCode, PERMISSIONS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate calls askForPermissions, which the override below empties, so nothing is
		// requested before OK.
		super.onCreate(savedInstanceState);
		StringBuilder notice = new StringBuilder("This game asks for these permissions:\n");
		for (int i = 0; i < PERMISSIONS.length; i++) {
			// Keeps the text after the last dot, so android.permission.READ_PHONE_STATE shows as
			// READ_PHONE_STATE.
			notice.append("\n").append(PERMISSIONS[i].substring(PERMISSIONS[i].lastIndexOf('.') + 1))
					.append(": ").append(REASONS[i]);
		}
		TextView text = new TextView(this);
		text.setText(notice);
		Button ok = new Button(this);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls PermissionsActivity's version directly, because this class's override does
				// nothing.
				TitleActivity.super.askForPermissions();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text);
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	protected void askForPermissions() {
		// Asked when the player presses OK, not on start.
	}
}
