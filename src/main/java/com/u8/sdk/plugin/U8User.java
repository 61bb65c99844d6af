/*
 * Singleton facade that forwards the game's account calls to whichever IUser plugin init obtains.
 * init asks PluginFactory for the plugin of type 1 and installs SimpleDefaultUser when none comes
 * back, so userPlugin is non-null after init. Every forwarding method checks for null and silently
 * does nothing if it is called before init. isSupport returns false in that case. Several
 * forwarders also write error-level log lines for tracing.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.IUser;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.impl.SimpleDefaultUser;

/**
 * 系统提供的账号插件
 *
 */
public class U8User {

	/**
	 * Created lazily by getInstance and held in a static field, so all callers share one
	 * userPlugin.
	 */
	private static U8User instance;
	/**
	 * Null until init runs; afterwards it holds either the factory's plugin or the no-op default.
	 */
	private IUser userPlugin;
	private U8User(){

	}

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	/**
	 * 初始化SDK接口
	 */
	public void init(){
		// 1 = user plugin type
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
		// Falls back to the no-op user so later calls reach an object instead of being dropped by
		// the null checks.
		if(userPlugin == null){
			userPlugin = new SimpleDefaultUser();
		}
	}

	/**
	 * 登录接口
	 */
	public void login(){
		if(userPlugin != null){
			userPlugin.login();
		}
	}
	
	/**
	 * 注销接口
	 */
	public void logout(){
		
		if(userPlugin != null){
			userPlugin.logout();
		}
		
	}
	
	/**
	 * 切换帐号接口
	 */
	public void switchLogin(){
		
		if(userPlugin != null){
			userPlugin.switchLogin();
		}
		
	}
	
	/**
	 * 显示帐号中心接口
	 */
	public void showAccountCenter(){
		
		if(userPlugin != null){
			// The plugin's boolean result is discarded, so callers of this method cannot learn
			// whether an account center opened.
			userPlugin.showAccountCenter();
		}
		
	}
	
	/**
	 * 提交游戏角色数据接口
	 */
	public void submitExtraData(UserExtraData data){
		if(userPlugin != null){
			userPlugin.submitExtraData(data);
		}
	}
	
	/**
	 * 退出接口
	 */
	public void exit(){
		if(userPlugin != null){
			userPlugin.exit();
		}
	}
	
	/**
	 * 检测渠道某个功能是否支持
	 * @return false if no plugin is loaded
	 */
	public boolean isSupport(String methodName){
		Log.e("U8SDK","U8User isSupport:");
		// False before init, and for every name when the no-op default user is installed.
		if(userPlugin == null){
			Log.e("U8SDK","U8User userPlugin:");
			return false;
		}else{
			Log.e("U8SDK","U8User isSupport isSupportMethod");
			return userPlugin.isSupportMethod(methodName);
		}
	}
	
	/**
	 * 用户付费
	 */
	public void OnRecharege(String str){
		// Like every forwarder here, this does nothing until init has set userPlugin; the string
		// is passed to the plugin as given.
		if(userPlugin != null){
			userPlugin.OnRecharege(str);
		}
	}

	public void OnRegisterAcc(String str){
		if(userPlugin != null){
			userPlugin.OnRegisterAcc(str);
		}
	}
	public void OnBinDing(String str){
		if(userPlugin != null){
			userPlugin.OnBinDing(str);
		}
	}
	public void LiveBroadcast(String str){
		if(userPlugin != null){
			userPlugin.LiveBroadcast(str);
		}
	}
	public void sdkOpenCloseWindow(String str){
		if(userPlugin != null){
			userPlugin.sdkOpenCloseWindow(str);
		}
	}
	public void postGiftCode(String giftCode){
		if(userPlugin != null){
			userPlugin.postGiftCode(giftCode);
		}
	}
	/**
	 * This overload takes custom data and routes to loginCustom, not login; it logs the data
	 * before the null check, so the log line appears even before init.
	 */
	public void login(String str){
		Log.e("googleg", "__________customData=="+str);
		if(userPlugin != null){
			userPlugin.loginCustom(str);
		}
	}
	
	public void GetInheritanceCode(){
		if(userPlugin != null){
			userPlugin.GetInheritanceCode();
		}
	}
	public void SpecialLogin(){
		if(userPlugin != null){
			userPlugin.SpecialLogin();
		}
	}

	public void CheckPush(String str){
		if(userPlugin != null){
			userPlugin.CheckPush(str);
		}
	}

	public void GMCenter(){
		if(userPlugin != null){
			userPlugin.GMCenter();
		}
	}

	public void DeleteAccount(){
		if(userPlugin != null){
			userPlugin.DeleteAccount();
		}
	}

	public void Achievement(String str){
		if(userPlugin != null){
			userPlugin.Achievement(str);
		}
	}

	public void vipTrack(String str){
		if(userPlugin != null){
			userPlugin.vipTrack(str);
		}
	}

	public void Rank(String str){
		if(userPlugin != null){
			userPlugin.Rank(str);
		}
	}

	public void FBShare(String str){
		if(userPlugin != null){
			userPlugin.FBShare(str);
		}
	}

	public void gameFbFriends(String str){
		Log.e("tw","gameFbFriends");
		if(userPlugin != null){
			Log.e("tw","u8user");
			// The log lines around this call show in logcat whether control reached the plugin and
			// whether it came back.
			userPlugin.gameFbFriends(str);
			Log.e("tw","u8userfinsh");
		}
	}

	public void GetPermission(){
		if(userPlugin != null){
			userPlugin.GetPermission();
			// Logged only after GetPermission returns, and only when a plugin is present.
			Log.e("tw","###################GetPermission");
		}
	}

	public void Permission(String str){
		if(userPlugin != null){
			userPlugin.Permission(str);
		}
	}

	public void inviteFriends(String str){
		if(userPlugin != null){
			userPlugin.inviteFriends(str);
		}
	}
	public void TWShare(String str){
		if(userPlugin != null){
			userPlugin.TWShare(str);
		}
	}

	public void thirdWay(String str){
		if(userPlugin != null){
			userPlugin.thirdWay(str);
		}
	}

	public void gameAuthority(String str){
		if(userPlugin != null){
			// This follows the same null-guarded pass-through as the methods above, with no return
			// value and no logging.
			userPlugin.gameAuthority(str);
		}
	}

}
