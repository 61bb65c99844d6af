/*
 * Holds the user ID that U8SDK.onLoginResult takes from each parsed login result.
 */
package com.u8.sdk;

/**
 * The player of the last login result.
 */
public class UToken {

	private final String userID;

	public UToken(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}
}
