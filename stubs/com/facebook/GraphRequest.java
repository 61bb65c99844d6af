// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph call answered here: the only one this stand-in knows is the DELETE of me/permissions, which
 * revokes the current token's permissions.
 */
public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		// parameters is ignored here, whereas Facebook sends it with the request.
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public void executeAsync() {
		Log.i(FacebookSdk.TAG, httpMethod + " " + graphPath);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(execute());
			}
		});
	}

	private GraphResponse execute() {
		// Facebook leaves token checks to the Graph server; here only the current token object
		// passes.
		if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
			return new GraphResponse(null, new FacebookException("no valid access token"));
		}
		if (httpMethod != HttpMethod.DELETE || !"me/permissions".equals(graphPath)) {
			return new GraphResponse(null, new FacebookException("unsupported request " + httpMethod + " " + graphPath));
		}
		accessToken.getPermissions().clear();
		try {
			return new GraphResponse(new JSONObject().put("success", true), null);
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookException(e.getMessage()));
		}
	}
}
