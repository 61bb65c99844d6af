// Stand-in for the Play billing helper and the store behind it, which this build cannot have: see README.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Setup always succeeds. launchPurchaseFlow opens the store's purchase screen for result, and only a
 * RESULT_OK of that screen, handed to handleActivityResult, makes a purchase: it is then owned until
 * consumed. Nothing is ever paid by this helper itself.
 */
public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String ITEM_TYPE_INAPP = "inapp";
	private static final String TAG = "IabHelper";

	/** The store's side: this player's owned, unconsumed purchases by sku. */
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	private final Context context;
	private boolean debugLog;
	private int requestCode;
	private String sku;
	private String payload;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
		// The key is ignored here, whereas the sample IabHelper verifies each purchase signature
		// with it.
		this.context = context;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	private void logDebug(String msg) {
		if (debugLog) {
			Log.d(TAG, msg);
		}
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		logDebug("startSetup");
		// Succeeds at once here, whereas the sample IabHelper first binds the Play billing service
		// and can fail.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		logDebug("queryInventory: owned " + owned.keySet());
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory(owned));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		// There is no state check here, whereas the sample IabHelper throws IllegalStateException
		// before setup or while another operation runs.
		logDebug("launchPurchaseFlow " + sku + " payload " + extraData);
		this.sku = sku;
		this.payload = extraData;
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	/** True when the result was that of the purchase screen. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		// The data Intent is ignored here, whereas the sample IabHelper reads the response code,
		// purchase JSON and signature from it.
		if (resultCode != Activity.RESULT_OK) {
			logDebug("purchase of " + sku + " not made: result " + resultCode);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not made"), null);
			return true;
		}
		try {
			String json = new JSONObject().put("orderId", UUID.randomUUID().toString())
					.put("packageName", context.getPackageName()).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", payload).put("purchaseToken", UUID.randomUUID().toString()).toString();
			// A UUID of the JSON, not the RSA signature that Play returns.
			String signature = UUID.nameUUIDFromBytes(json.getBytes(StandardCharsets.UTF_8)).toString();
			Purchase purchase = new Purchase(ITEM_TYPE_INAPP, json, signature);
			owned.put(sku, purchase);
			logDebug("purchased " + json);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, e.getMessage()), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		Purchase ownedPurchase = owned.get(purchase.getSku());
		boolean consumed = ownedPurchase != null && ownedPurchase.getOriginalJson().equals(purchase.getOriginalJson());
		if (consumed) {
			owned.remove(purchase.getSku());
		}
		logDebug("consume " + purchase.getSku() + ": " + consumed);
		listener.onConsumeFinished(purchase, consumed
				? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
	}

	public void dispose() {
		logDebug("dispose");
		purchaseListener = null;
	}
}
