/*
 * Exercises U8User's login types against the example game and checks the printed results, the
 * token held in U8SDK and the logged side effects. Each test starts from startSdk, so printed
 * holds only the login's output. Facebook logins are driven by answering the screen the game
 * opens, Google logins by seeding the shadow AccountManager, and tourist logins need neither.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.u8.sdk.plugin.U8User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class LoginTest extends GameTestCase {

	@Before
	public void start() throws InterruptedException {
		startSdk();
	}

	private JSONObject loginResult() throws Exception {
		// The last printed line must be the login result, with its JSON after the prefix.
		String line = printed.get(printed.size() - 1);
		assertTrue(line, line.startsWith("onLoginResult "));
		return new JSONObject(line.substring("onLoginResult ".length()));
	}

	private void facebookLogin(String type) {
		// Sends login "<type>_42" and answers the Facebook screen with OK, a token and a user ID.
		U8User.getInstance().login(type + "_42");
		answer(opened(LoginManager.REQUEST_CODE), Activity.RESULT_OK, new Intent()
				.putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-user"));
	}

	@Test
	public void touristLoginAnswersWithTheAndroidIdAndOpensTheCafe() throws Exception {
		// Type 3 opens no screen. The code-4 onResult comes first, then the JSON with the Android
		// ID and an empty serverId.
		U8User.getInstance().login("3_42");
		assertEquals("onResult 4 ", printed.get(0));
		JSONObject result = loginResult();
		assertEquals("3", result.getString("loginType"));
		assertEquals(ANDROID_ID, result.getString("gameuserId"));
		assertEquals("", result.getString("serverId"));
		assertEquals(ANDROID_ID, U8SDK.getInstance().getUToken().getUserID());
		assertTrue(logs("Glink").endsWith("startHome cafe 28269000\n"));
	}

	@Test
	public void facebookLoginSignsInOnOkAndNotOnCancel() throws Exception {
		U8User.getInstance().login("1_42");
		// A cancelled Facebook screen prints nothing. The later OK under type 4 does produce a
		// result.
		answer(opened(LoginManager.REQUEST_CODE), Activity.RESULT_CANCELED, null);
		assertTrue(printed.isEmpty());

		facebookLogin("4");
		JSONObject result = loginResult();
		assertEquals("4", result.getString("loginType"));
		assertEquals("fb-token", result.getString("token"));
		assertEquals("fb-user", result.getString("userId"));
		assertEquals("fb-user", U8SDK.getInstance().getUToken().getUserID());
	}

	@Test
	public void googleLoginAnswersWithTheDevicesAccount() throws Exception {
		// With a Google account present, type 2 completes without a screen. Its result comes from
		// background work, hence the wait for two lines.
		shadowOf(AccountManager.get(game)).addAccount(new Account("player@example.com", "com.google"));
		U8User.getInstance().login("2_42");
		waitFor("google login", () -> printed.size() == 2);
		JSONObject result = loginResult();
		assertEquals("2", result.getString("loginType"));
		// personName is the part of the email before the @.
		assertEquals("player", result.getString("personName"));
		assertEquals("player@example.com", result.getString("email"));
		assertEquals(result.getString("userId"), U8SDK.getInstance().getUToken().getUserID());
	}

	@Test
	public void googleLoginWithoutAnAccountOpensAddAccountAndItsCancelIsTold() throws Exception {
		// With no account, type 5 opens the system add-account screen under request code 5, and
		// cancelling it prints onResult 5.
		U8User.getInstance().login("5_42");
		idle();
		Intent addAccount = opened(5);
		assertEquals(Settings.ACTION_ADD_ACCOUNT, addAccount.getAction());
		answer(addAccount, Activity.RESULT_CANCELED, null);
		waitFor("cancel told", () -> printed.contains("onResult 5 "));
	}

	@Test
	public void logoutRevokesFacebookAndDisconnectsGoogle() throws Exception {
		shadowOf(AccountManager.get(game)).addAccount(new Account("player@example.com", "com.google"));
		// Both logins happen first, and each prints two lines, so four lines means both are done.
		facebookLogin("1");
		U8User.getInstance().login("2_42");
		waitFor("google login", () -> printed.size() == 4);

		U8User.getInstance().logout();
		idle();
		// One logout clears the Facebook token and disconnects the Google client that connected
		// for the account.
		assertNull(AccessToken.getCurrentAccessToken());
		assertTrue(logs("GoogleApiClient").contains("connected player@example.com\ndisconnect\n"));
	}

	@Test
	public void unknownLoginTypeGivesNothing() {
		// Type 9 takes no login path, so nothing is printed and no screen is opened.
		U8User.getInstance().login("9_42");
		idle();
		assertTrue(printed.isEmpty());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}
}
