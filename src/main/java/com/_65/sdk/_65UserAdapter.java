/*
 * Base for user plugins: _65User forwards login, exit and role data here, and the defaults do
 * nothing.
 */
package com._65.sdk;

/**
 * 用户插件的基类
 */
public abstract class _65UserAdapter {

	public abstract String get65Uid();

	public abstract boolean isSupportMethod(String methodName);

	public void login() {
	}

	public void exit() {
	}

	public void submitExtraData(UserExtraData extraData) {
	}
}
