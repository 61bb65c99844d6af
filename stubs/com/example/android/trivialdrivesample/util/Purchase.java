// Stand-in for the Play billing helper and the store behind it, which this build cannot have: see README.
package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store signs it: its JSON and that JSON's signature. */
public class Purchase {

	private final String originalJson;
	private final String signature;
	private final String sku;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		// itemType is ignored here, whereas the sample Purchase keeps it for getItemType.
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.sku = new JSONObject(jsonPurchaseInfo).getString("productId");
	}

	public String getSku() {
		return sku;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
