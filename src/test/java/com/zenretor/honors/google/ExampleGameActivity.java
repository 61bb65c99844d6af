/*
 * Plays the game in the tests: onCreate gives the U8SDK singleton a listener that prints each
 * callback as its name followed by its values, then calls init with this activity; activity
 * results, permission results, resume and stop are passed on only after the framework has handled
 * them.
 */
package com.zenretor.honors.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.u8.sdk.U8SDK;

/**
 * The game's part: starts the SDK, prints what it is told, and forwards its results and lifecycle.
 */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before init, so any callback that init makes already finds a listener.
		U8SDK.getInstance().setSDKListener(new U8SDK.SDKListener() {
			@Override
			public void onResult(int code, String msg) {
				System.out.println("onResult " + code + " " + msg);
			}

			@Override
			public void onLoginResult(String result) {
				// TrackingTest strips this "onLoginResult " prefix and parses the rest as JSON.
				System.out.println("onLoginResult " + result);
			}

			@Override
			public void CallUnity(String name, String value) {
				System.out.println("CallUnity " + name + " " + value);
			}
		});
		U8SDK.getInstance().init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		U8SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		U8SDK.getInstance().onStop();
	}
}
