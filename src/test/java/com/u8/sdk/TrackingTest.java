/*
 * Checks what a started SDK passes on: role data submitted through U8User turns into AppsFlyer and
 * Facebook events, read back from those libraries' log tags, and the last role reaches the next
 * login's result; the account center reaches Glink, and the activity's resume and stop reach
 * IgawLiveOps and GoogleApiClient. startSdk runs before each test.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.u8.sdk.plugin.U8User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class TrackingTest extends GameTestCase {

	@Before
	public void start() throws InterruptedException {
		startSdk();
	}

	private void submit(int type, String roleId, String level, String vip) {
		UserExtraData data = new UserExtraData();
		data.setDataType(type);
		data.setServerID(7);
		data.setRoleID(roleId);
		data.setRoleLevel(level);
		data.setVipLevel(vip);
		U8User.getInstance().submitExtraData(data);
	}

	@Test
	public void roleDataIsTrackedAndKeptForTheNextLogin() throws Exception {
		submit(2, "role-1", "1", "0");
		submit(3, "role-1", "1", "0");
		submit(4, "role-1", "20", "0");
		submit(4, "role-1", "25", "0");
		submit(4, "role-1", "40", "0");
		submit(4, "role-1", "50", "0");
		submit(10, "role-2", "50", "3");
		// Of levels 20, 25, 40 and 50, the checks below expect AppsFlyer events only for 20 and
		// 50, and a Facebook achieved-level event for 50 but not for 40.
		String appsFlyer = logs("AppsFlyerLib");
		assertTrue(appsFlyer.contains("trackEvent create_character {af_content_id=role-1}"));
		assertTrue(appsFlyer.contains("trackEvent enterinstance {af_content_id=role-1}"));
		assertTrue(appsFlyer.contains("trackEvent level_20 "));
		assertFalse(appsFlyer.contains("level_25"));
		assertTrue(appsFlyer.contains("trackEvent level_50 "));
		assertTrue(appsFlyer.contains("trackEvent vip_3 "));
		String facebook = logs("AppEventsLogger");
		assertFalse(facebook.contains("level_achieved=40"));
		assertTrue(facebook.contains("achieved_level 0.0 Bundle[{fb_mobile_level_achieved=50}]"));
		assertTrue(facebook.contains("fb_mobile_tutorial_completion=role-1"));

		U8User.getInstance().login("1_42");
		answer(opened(LoginManager.REQUEST_CODE), Activity.RESULT_OK, new Intent()
				.putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "fb-user"));
		// Dropping the "onLoginResult " prefix from the second printed line leaves the JSON that
		// the game's listener got.
		JSONObject login = new JSONObject(printed.get(1).substring("onLoginResult ".length()));
		// Server 7 and role-2 come from the type-10 submission, the last one before login, so the
		// role carried into login is the latest one submitted.
		assertEquals("7", login.getString("serverId"));
		assertEquals("role-2", login.getString("roleId"));
	}

	@Test
	public void accountCenterOpensTheConfiguredCafe() {
		U8User.getInstance().showAccountCenter();
		assertTrue(logs("Glink").endsWith("startHome cafe 28269000\n"));
	}

	@Test
	public void resumeResumesLiveOpsAndStopDisconnectsGoogle() {
		controller.pause().resume();
		assertTrue(logs("IgawLiveOps").endsWith("initialize\nresume\n"));
		controller.pause().stop();
		assertTrue(logs("GoogleApiClient").endsWith("disconnect\n"));
	}
}
