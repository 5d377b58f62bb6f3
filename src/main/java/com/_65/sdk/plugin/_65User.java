/*
 * Holds the one user plugin, built from USER_PLUGIN during _65SDK.init. Each call forwards to it
 * and does nothing while it is null.
 */
package com._65.sdk.plugin;

import com._65.sdk.UserExtraData;
import com._65.sdk._65SDK;
import com._65.sdk._65UserAdapter;

/**
 * 用户插件: SDK配置里 USER_PLUGIN 指定的类
 */
public class _65User {

	private static _65User instance;
	private _65UserAdapter userPlugin;

	private _65User() {
	}

	public static _65User getInstance() {
		if (instance == null) {
			instance = new _65User();
		}
		return instance;
	}

	public void init() {
		// Runs from _65SDK.init after the config is loaded; a class that isn't a _65UserAdapter
		// throws ClassCastException here.
		userPlugin = (_65UserAdapter) _65SDK.getInstance().newPlugin("USER_PLUGIN");
	}

	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(extraData);
		}
	}
}
