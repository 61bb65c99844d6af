/*
 * Builds KrSdk from the game's developer config when the plugin is created, then maps account
 * calls onto KrSdk methods. All state lives in the KrSdk singleton, so the constructor must run
 * before any other call here reaches KrSdk.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.impl.SimpleDefaultUser;

/**
 * The account plugin of this release: starts KrSdk and hands the game's account calls on to it.
 */
public class KrUser extends SimpleDefaultUser {

	/**
	 * Relies on U8SDK.init having run, since that sets the params before it initialises U8User.
	 */
	public KrUser(Activity context) {
		KrSdk.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Every name counts as supported, including the methods left to SimpleDefaultUser.
		return true;
	}

	@Override
	public void loginCustom(String customData) {
		KrSdk.getInstance().sign(customData);
	}

	@Override
	public void logout() {
		KrSdk.getInstance().facebookLogout();
		KrSdk.getInstance().onDisconnectClicked();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		KrSdk.getInstance().submitsdkExtraData(data);
	}

	@Override
	public boolean showAccountCenter() {
		KrSdk.getInstance().cafeHome();
		return true;
	}

	@Override
	public void GetPermission() {
		KrSdk.getInstance().checkEdition();
	}

	@Override
	public void Permission(String permission) {
		// Whatever string is passed, KrSdk opens its own request screen. PermissionTest passes
		// "all" and sees the fixed three permissions asked for.
		KrSdk.getInstance().startPermissionsActivity();
	}
}
