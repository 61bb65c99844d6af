// Stand-in for Facebook's SDK (sign-in, app events), which this build cannot have: see README.
package com.facebook.appevents;

/** Event and parameter names, as this stand-in's log shows them. */
public class AppEventsConstants {

	/**
	 * These differ from Facebook's values, which carry an fb_mobile_ or fb_ prefix.
	 */
	public static final String EVENT_NAME_ACTIVATED_APP = "activated_app";
	public static final String EVENT_NAME_ACHIEVED_LEVEL = "achieved_level";
	public static final String EVENT_NAME_ADDED_PAYMENT_INFO = "added_payment_info";
	public static final String EVENT_NAME_PURCHASED = "purchased";
	public static final String EVENT_PARAM_CONTENT_ID = "content_id";
	public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
	public static final String EVENT_PARAM_CURRENCY = "currency";
	public static final String EVENT_PARAM_NUM_ITEMS = "num_items";
}
