/*
 * Drives KrSdk.pay through the store screen and a local PayServer that listens where the config's
 * Google_PAY_URL points. A purchase is sent to the server for verification, consumed only after
 * that succeeds, and tracked. An unverified purchase stays owned and is sent again with opType 2
 * by the next pay, by a cold start or by billing setup. Stopping and restarting the server between
 * steps is how each test forces the failure and then the recovery.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.u8.sdk.plugin.U8User;
import com.u8.server.PayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

public class PayTest extends GameTestCase {

	private PayServer server;

	@Before
	public void start() throws Exception {
		startSdk();
		U8User.getInstance().login("3_42");
		startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The pay server stand-in, where the shipped config points. */
	private void startServer() throws IOException {
		// Binding to the configured host and port lets the SDK's own request path reach this
		// server.
		URI payUrl = URI.create(U8SDK.getInstance().getSDKParams().getString("Google_PAY_URL"));
		server = new PayServer(payUrl.getHost(), payUrl.getPort());
	}

	private void pay(String productId, String orderId) {
		PayParams params = new PayParams();
		params.setProductId(productId);
		params.setProductName("Gems");
		params.setPrice("1100");
		params.setOrderID(orderId);
		KrSdk.getInstance().pay(params);
	}

	/** The store's purchase screen, opened for this product. */
	private Intent store(String productId) {
		// The purchase screen is expected under request code 1001, with the product in its sku
		// extra.
		Intent store = opened(1001);
		assertEquals(IabHelper.ACTION_PURCHASE, store.getAction());
		assertEquals(productId, store.getStringExtra("sku"));
		return store;
	}

	private Map<String, String> sent(int count) throws InterruptedException {
		// Waits for exactly count requests and returns the count-th one.
		waitFor("sent to the pay server", () -> server.requests.size() == count);
		return server.requests.get(count - 1);
	}

	private void waitForConsumed(String productId) throws InterruptedException {
		// Consumption is read from IabHelper's log line, consume <id>: true.
		waitFor("consumed", () -> logs("IabHelper").contains("consume " + productId + ": true"));
	}

	/** A purchase made while the pay server is not there, which then comes back. */
	private void buyWhileTheServerIsDown(String productId) throws Exception {
		// With the server stopped, verification fails and the purchase is left unconsumed. The
		// server is back up before returning.
		server.stop();
		pay(productId, "order-1");
		answer(store(productId), Activity.RESULT_OK, null);
		waitFor("verification failed", () -> logs("googleg").contains("onPostExecute fail"));
		startServer();
	}

	@Test
	public void payVerifiesOnTheServerConsumesAndTracks() throws Exception {
		pay("gems_100", "order-1");
		answer(store("gems_100"), Activity.RESULT_OK, null);
		Map<String, String> sent = sent(1);
		// opType 1 marks a fresh purchase. The recovery tests below expect 2.
		assertEquals("1", sent.get("opType"));
		JSONObject purchase = new JSONObject(sent.get("purchaseData"));
		assertEquals("gems_100", purchase.getString("productId"));
		// The game's order ID travels inside the purchase as developerPayload.
		assertEquals("order-1", purchase.getString("developerPayload"));
		assertTrue(sent.get("signature").length() > 0);
		assertEquals("order-1", sent.get("orderID"));
		assertEquals("1", sent.get("channelID"));
		// userID comes from the tourist login's token, and the app values come from
		// developer_config.properties.
		assertEquals(ANDROID_ID, sent.get("userID"));
		assertEquals("1", sent.get("appID"));
		assertEquals("1", sent.get("sdkVersionCode"));
		assertEquals("example-app-key", sent.get("appKey"));
		waitForConsumed("gems_100");
		waitFor("tracked", () -> logs("AppsFlyerLib").contains("trackEvent af_purchase")
				&& logs("AppEventsLogger").contains("purchased 1100.0"));
		assertTrue(logs("AppsFlyerLib").contains("af_revenue=1100"));
		assertTrue(logs("AppsFlyerLib").contains("af_content_id=gems_100"));

		// Buying the same product again opens the store, which shows the first purchase was
		// consumed.
		pay("gems_100", "order-2");
		store("gems_100");
	}

	@Test
	public void cancelledStoreSendsNothing() throws Exception {
		pay("gems_100", "order-1");
		answer(store("gems_100"), Activity.RESULT_CANCELED, null);
		// Gives any background send time to happen before checking that none did.
		Thread.sleep(200);
		idle();
		assertTrue(server.requests.isEmpty());
		pay("gems_100", "order-2");
		store("gems_100");
	}

	@Test
	public void unverifiedPurchaseStaysAndTheNextPaySendsItAgain() throws Exception {
		buyWhileTheServerIsDown("gems_500");
		// Nothing was consumed while verification failed.
		assertFalse(logs("IabHelper").contains("consume"));
		pay("gems_500", "order-2");
		// No store screen opens. The owned purchase is sent instead, with opType 2.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		Map<String, String> sent = sent(1);
		assertEquals("2", sent.get("opType"));
		assertEquals("gems_500", new JSONObject(sent.get("purchaseData")).getString("productId"));
		waitForConsumed("gems_500");
	}

	@Test
	public void purchaseOwnedAtAColdStartStaysOwnedUntilTheServerHasIt() throws Exception {
		buyWhileTheServerIsDown("gems_300");
		server.stop();
		// A cold start while the server is still down.
		newProcess();
		startSdk();
		// With limit -1, two occurrences split into three pieces: the purchase-time failure and
		// the one at startup.
		waitFor("sent again at the start", () -> logs("googleg").split("onPostExecute fail", -1).length == 3);
		assertFalse(logs("IabHelper").contains("consume"));
		startServer();
		// The fresh U8SDK holds no token, so the test logs in again before paying.
		U8User.getInstance().login("3_42");
		pay("gems_300", "order-2");
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals("2", sent(1).get("opType"));
		waitForConsumed("gems_300");
	}

	@Test
	public void ownedPurchaseFoundAtBillingSetupIsRestored() throws Exception {
		buyWhileTheServerIsDown("gems_900");
		// GetPermission runs billing setup again, which finds the owned purchase and sends it with
		// opType 2.
		U8User.getInstance().GetPermission();
		Map<String, String> sent = sent(1);
		assertEquals("2", sent.get("opType"));
		assertEquals("gems_900", new JSONObject(sent.get("purchaseData")).getString("productId"));
		waitForConsumed("gems_900");
		// The store opens again, which shows the restored purchase was consumed.
		pay("gems_900", "order-2");
		store("gems_900");
	}
}
