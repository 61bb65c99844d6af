/*
 * Holds the Robolectric base class for the game tests. Before each test it resets the U8SDK,
 * U8User and KrSdk singletons, clears the Facebook token, fixes the Android ID and wraps
 * System.out to record what the game's listener prints. Helpers then start the example activity,
 * answer the screens it opens, and poll the main looper until asynchronous work shows up in
 * printed or in ShadowLog.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.u8.sdk.plugin.U8User;
import com.zenretor.honors.google.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the example game activity as the game does, and reads what it printed and what was logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	/**
	 * Must match TitleActivity's list and order, because PermissionTest compares the requested
	 * arrays element by element.
	 */
	protected static final String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};
	/**
	 * Written into Settings.Secure before each test. Tourist logins and the pay server's userID
	 * are expected to equal it.
	 */
	protected static final String ANDROID_ID = "android-id-1";

	/** The lines that the game's listener printed. */
	protected final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
	protected ActivityController<ExampleGameActivity> controller;
	protected ExampleGameActivity game;
	private PrintStream stdout;

	@Before
	public void freshProcess() throws Exception {
		// Resets come first, so no singleton state carries over from an earlier test.
		newProcess();
		AccessToken.setCurrentAccessToken(null);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		// Saved so that restoreOut can put the real stream back after each test.
		stdout = System.out;
		// Only println(String) is recorded. Other print overloads pass through uncaptured.
		System.setOut(new PrintStream(stdout, true) {
			@Override
			public void println(String line) {
				printed.add(line);
				super.println(line);
			}
		});
	}

	/** The game's process started anew: U8SDK, U8User and KrSdk are created again. The store keeps what is owned. */
	protected static void newProcess() throws Exception {
		// Each class must have a static field named instance. Setting it to null makes the next
		// getInstance build a fresh object.
		for (Class<?> singleton : new Class<?>[]{U8SDK.class, U8User.class, KrSdk.class}) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	protected void startGame(boolean permissionsGranted) {
		// Grants are made before the activity is built, because setup runs onCreate through
		// onResume.
		if (permissionsGranted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		}
		controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		game = controller.get();
	}

	/** The game started, with the permissions granted, through GetPermission. */
	protected void startSdk() throws InterruptedException {
		startGame(true);
		U8User.getInstance().GetPermission();
		// AppEventsLogger logging activated_app marks the end of startup. Clearing printed
		// afterwards leaves each test only its own output.
		waitFor("started", () -> logs("AppEventsLogger").contains("activated_app"));
		printed.clear();
	}

	/** The screen that the game was last asked to open for this request code. */
	protected Intent opened(int requestCode) {
		// Pops the next started-for-result intent, so each call uses one up. If none was started,
		// reading requestCode throws NullPointerException.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	/** That screen's answer, as the system hands it to the game's onActivityResult. */
	protected void answer(Intent screen, int resultCode, Intent data) {
		// receiveResult matches the intent to its request. idle then runs whatever the game posted
		// in response.
		shadowOf(game).receiveResult(screen, resultCode, data);
		idle();
	}

	protected static void idle() {
		// Runs every task queued on the main looper, so posted callbacks take effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Every message ends with \n, so a test can match consecutive messages such as
			// connected ...\ndisconnect\n.
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/** Runs the main looper until done holds; background tasks post their results to it. */
	protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds plus idling. The final
		// assert reports what on failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(what, done.getAsBoolean());
	}
}
