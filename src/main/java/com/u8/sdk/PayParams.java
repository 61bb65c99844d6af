/*
 * Carries one purchase from the game to KrSdk.pay. Every field is a string that the caller sets,
 * and nothing here checks it.
 */
package com.u8.sdk;

/**
 * One purchase that the game asks for.
 */
public class PayParams {

	private String productId;
	private String productName;
	/**
	 * Kept as text. PayTest sets "1100", and the tracking logs then show revenue 1100 and 1100.0.
	 */
	private String price;
	/**
	 * PayTest sees this sent to the store as the purchase's developerPayload and to the pay server
	 * as orderID.
	 */
	private String orderID;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
