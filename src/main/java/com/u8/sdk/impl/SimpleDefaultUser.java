/*
 * Fallback account plugin whose every IUser call does nothing, so callers can invoke any account
 * operation when no channel plugin is loaded. Nearly every method has an empty body.
 * isSupportMethod reports false for every name, showAccountCenter reports true, and gameFbFriends
 * only writes a log line.
 */
package com.u8.sdk.impl;

import android.util.Log;

import com.u8.sdk.IUser;
import com.u8.sdk.UserExtraData;

public class SimpleDefaultUser implements IUser {

	@Override
	public void login() {
		
	}
	
	@Override
	public void logout() {
		
	}
	
	@Override
	public void switchLogin() {
		
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Each call here does nothing, so no method name is supported.
		return false;
	}
	
	@Override
	public boolean showAccountCenter() {
		// Returns true although nothing is displayed, so a caller that checks the result sees no
		// failure; the U8User forwarder discards this value anyway.
		return true;
	}
	
	@Override
	public void submitExtraData(UserExtraData data) {
		
	}
	
	@Override
	public void realNameRegister() {
		
	}
	
	@Override
	public void queryAntiAddiction() {
		
	}

	private void tip(String str) {
		return;
	}

	@Override
	public void exit() {
		
	}

	@Override
	public void loginCustom(String customData) {
		
	}

	@Override
	public void CheckPush(String params) {
		
	}

	@Override
	public void GMCenter() {
		
	}

	@Override
	public void DeleteAccount() {
		
	}

	@Override
	public void Achievement(String params) {
		
	}

	@Override
	public void LiveBroadcast(String params) {
		
	}

	@Override
	public void OnBinDing(String params) {
		
	}

	@Override
	public void vipTrack(String str) {
		
	}

	@Override
	public void Rank(String str) {
		
	}

	@Override
	public void FBShare(String str) {
		
	}

	@Override
	public void gameFbFriends(String str) {
		// This is the only method that leaves a trace: it writes an error-level entry under tag
		// "tw", so logcat shows when the call landed on the default user.
		Log.e("tw","!gameFbFriends");
	}
	
	@Override
	public void sdkOpenCloseWindow(String params) {
		
	}
	
	@Override
	public void postGiftCode(String giftCode) {
		
	}
	
	@Override
	public void OnRegisterAcc(String acctid) {
		
	}
	
	@Override
	public void OnRecharege(String rechargeid) {

	}
	
	@Override
	public void GetInheritanceCode() {
		
	}

	@Override
	public void SpecialLogin() {
		
	}

	@Override
	public void GetPermission() {
		
	}

	@Override
	public void Permission(String permission) {
		
	}

	@Override
	public void inviteFriends(String params) {
		
	}

	@Override
	public void TWShare(String str) {
		
	}

	@Override
	public void thirdWay(String str) {
		
	}

	@Override
	public void gameAuthority(String str) {
		
	}
}
