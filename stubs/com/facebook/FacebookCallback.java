// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook;

public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
