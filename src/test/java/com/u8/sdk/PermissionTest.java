/*
 * Checks how GetPermission and Permission behave with and without the three runtime permissions.
 * When they are granted, startup prints a fixed sequence and every SDK logs its init. When they
 * are missing, the game opens TitleActivity or PermissionsActivity under request code 0, and the
 * test answers it or drives that screen directly to check its request and result code.
 */
package com.u8.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u8.sdk.plugin.U8User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class PermissionTest extends GameTestCase {

	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

	@Test
	public void grantedPermissionsStartTheSdks() throws InterruptedException {
		startGame(true);
		U8User.getInstance().GetPermission();

		// The exact startup sequence, in order. PermissionEnd is the last line.
		assertEquals(Arrays.asList("onResult 33 ", "onResult 1 1", "CallUnity PermissionEnd true"), printed);
		// Each SDK's init is read from its own log tag.
		assertEquals("setUserId " + ANDROID_ID + "\n", logs("IgawCommon"));
		assertTrue(logs("AppsFlyerLib").startsWith("init example-appsflyer-key\n"));
		assertEquals("init example-cafe-client-id cafe 28269000\n", logs("Glink"));
		assertTrue(logs("IabHelper").startsWith("startSetup\n"));
		// App activation is logged asynchronously, so it is polled for.
		waitFor("app activated", () -> logs("AppEventsLogger").contains("activated_app 0.0"));
	}

	@Test
	public void missingPermissionsOpenTheNoticeWhoseAnswerStartsOrAsksAgain() {
		startGame(false);
		// Without grants, GetPermission opens the notice under request code 0.
		U8User.getInstance().GetPermission();
		Intent notice = opened(0);
		assertEquals(TitleActivity.class.getName(), notice.getComponent().getClassName());

		// Sets the rationale flag, so the denied answer prints AgainPermission.
		shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		answer(notice, PermissionsActivity.PERMISSIONS_DENIED, null);
		assertEquals(Arrays.asList("CallUnity AgainPermission true"), printed);

		U8User.getInstance().GetPermission();
		// After granting, PermissionEnd sits at index 3, following AgainPermission and the two
		// onResult lines of startup.
		answer(opened(0), PermissionsActivity.PERMISSIONS_GRANTED, null);
		assertEquals("CallUnity PermissionEnd true", printed.get(3));
		assertEquals("init example-cafe-client-id cafe 28269000\n", logs("Glink"));
	}

	@Test
	public void noticeNamesThePermissionsAndItsButtonAsksForThem() {
		startGame(false);
		U8User.getInstance().GetPermission();
		// Builds the notice from the game's intent, so it receives the permission extra.
		TitleActivity notice = Robolectric.buildActivity(TitleActivity.class, opened(0)).setup().get();
		// The content view holds the LinearLayout, with the text as child 0 and the button as
		// child 1.
		LinearLayout layout = (LinearLayout) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
		String text = ((TextView) layout.getChildAt(0)).getText().toString();
		assertTrue(text, text.contains("READ_PHONE_STATE") && text.contains("WRITE_EXTERNAL_STORAGE") && text.contains("GET_ACCOUNTS"));
		// The notice requests nothing until the button is pressed.
		assertNull(shadowOf(notice).getLastRequestedPermission());

		((Button) layout.getChildAt(1)).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(notice).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);
		// All three granted, so the notice finishes with PERMISSIONS_GRANTED.
		notice.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED});
		assertTrue(notice.isFinishing());
		assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(notice).getResultCode());
	}

	@Test
	public void permissionOpensTheRequestForTheSamePermissionsAndOneRefusalDenies() {
		startGame(false);
		// Any argument opens the plain PermissionsActivity, also under request code 0.
		U8User.getInstance().Permission("all");
		Intent screen = opened(0);
		assertEquals(PermissionsActivity.class.getName(), screen.getComponent().getClassName());

		PermissionsActivity request = Robolectric.buildActivity(PermissionsActivity.class, screen).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
		// One denial among three is enough for PERMISSIONS_DENIED.
		request.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, new int[]{GRANTED, PackageManager.PERMISSION_DENIED, GRANTED});
		assertTrue(request.isFinishing());
		assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(request).getResultCode());
	}
}
