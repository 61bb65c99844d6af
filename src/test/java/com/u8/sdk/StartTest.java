/*
 * Robolectric tests of start-up: a started game turns a denied permission result into the system's
 * app-details settings page for its own package, and U8User, used before any activity exists,
 * falls back to a default user that supports nothing, prints nothing and logs nothing.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.u8.sdk.plugin.U8User;

import org.junit.Test;

public class StartTest extends GameTestCase {

	@Test
	public void startLoadsTheConfigAndKrUserStartsKrSdk() {
		startGame(false);
		// Only a KrSdk that parsed its params registers the callback that takes this denied result.
		U8SDK.getInstance().onActivityResult(0, PermissionsActivity.PERMISSIONS_DENIED, null);
		// The shadow keeps the intents the game started, so the denied result must have started
		// this one, the app-details page.
		Intent settings = shadowOf(game).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + game.getPackageName(), settings.getDataString());
	}

	@Test
	public void withoutAPluginU8UserFallsBackToTheDefaultUser() {
		U8User user = U8User.getInstance();
		assertFalse(user.isSupport("login"));
		user.GetPermission();

		// No activity, so no plugin config: the factory finds no plugin for type 1.
		user.init();
		assertFalse(user.isSupport("login"));
		user.GetPermission();
		user.showAccountCenter();
		assertTrue(printed.isEmpty());
		assertEquals("", logs("Glink") + logs("IgawCommon"));
	}
}
