// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
