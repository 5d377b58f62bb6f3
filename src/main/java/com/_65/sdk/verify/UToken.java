/*
 * Holds the user id from the login answer; _65SDK keeps one instance through setTokenData.
 */
package com._65.sdk.verify;

/**
 * 登录后服务器给的用户凭证
 */
public class UToken {

	private String userID;

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
