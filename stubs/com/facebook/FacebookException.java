// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
