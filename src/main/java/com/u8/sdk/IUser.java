/*
 * Lists every account call that U8User hands on to the plugin. KrUser, the plugin shown here,
 * overrides a few of them and takes the rest from SimpleDefaultUser.
 */
package com.u8.sdk;

/**
 * The account plugin that U8User hands the game's calls on to.
 */
public interface IUser {

	void login();

	void logout();

	void switchLogin();

	/**
	 * Lets a caller ask about a method by name before calling it. KrUser answers true for every
	 * name.
	 */
	boolean isSupportMethod(String methodName);

	boolean showAccountCenter();

	void submitExtraData(UserExtraData data);

	void realNameRegister();

	void queryAntiAddiction();

	void exit();

	void loginCustom(String customData);

	void CheckPush(String params);

	void GMCenter();

	void DeleteAccount();

	void Achievement(String params);

	void LiveBroadcast(String params);

	void OnBinDing(String params);

	void vipTrack(String str);

	void Rank(String str);

	void FBShare(String str);

	void gameFbFriends(String str);

	void sdkOpenCloseWindow(String params);

	void postGiftCode(String giftCode);

	void OnRegisterAcc(String acctid);

	void OnRecharege(String rechargeid);

	void GetInheritanceCode();

	void SpecialLogin();

	void GetPermission();

	void Permission(String permission);

	void inviteFriends(String params);

	void TWShare(String str);

	void thirdWay(String str);

	void gameAuthority(String str);
}
