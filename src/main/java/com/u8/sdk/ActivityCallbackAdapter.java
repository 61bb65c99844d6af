/*
 * Defines the hooks that U8SDK passes the game activity's results, permission answers and
 * lifecycle to. A plugin overrides only what it needs.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * What a plugin is told of the game's activity; each method does nothing until overridden.
 */
public class ActivityCallbackAdapter {

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onResume() {
	}

	public void onStop() {
	}
}
