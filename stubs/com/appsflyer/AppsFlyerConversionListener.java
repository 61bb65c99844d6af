// Stand-in for the AppsFlyer SDK (install and event tracking), which this build cannot have: see README.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

	void onInstallConversionDataLoaded(Map<String, String> conversionData);

	void onInstallConversionFailure(String errorMessage);

	void onAppOpenAttribution(Map<String, String> attributionData);

	void onAttributionFailure(String errorMessage);
}
