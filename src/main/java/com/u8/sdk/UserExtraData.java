/*
 * Carries role data that the game fills in and KrUser passes on to KrSdk.submitsdkExtraData. The
 * class has getters and setters only. The int fields default to 0 and the strings to null until
 * set.
 */
package com.u8.sdk;

/**
 * The game's role data: what happened (dataType), on which server, to which role.
 */
public class UserExtraData {

	private int dataType;
	private int serverID;
	private String roleID;
	/**
	 * The levels are kept as strings, so nothing here checks that they are numeric.
	 */
	private String roleLevel;
	private String vipLevel;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
