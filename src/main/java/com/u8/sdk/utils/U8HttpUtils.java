/*
 * Performs a blocking HTTP GET and returns the response body as text. The params map becomes the
 * query string, the body is read line by line as UTF-8, and the connection is closed whatever
 * happens.
 */
package com.u8.sdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class U8HttpUtils {

	/** A GET of url with params URL-encoded as its query; returns the body. */
	public static String httpGet(String url, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// The first pair takes ? and the rest take &. For example, {a=1, b=x y} gives
			// ?a=1&b=x+y, and an empty map leaves url unchanged.
			query.append(query.length() == 0 ? "?" : "&")
					.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
		// getInputStream throws IOException for an error status, and that reaches the caller.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
			StringBuilder body = new StringBuilder();
			for (String line; (line = reader.readLine()) != null; ) {
				// Lines are joined with \n, so \r\n becomes \n and a trailing newline is dropped.
				body.append(body.length() == 0 ? "" : "\n").append(line);
			}
			return body.toString();
		} finally {
			// Runs on both the success and the failure path.
			connection.disconnect();
		}
	}
}
