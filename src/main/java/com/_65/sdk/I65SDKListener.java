/*
 * Callbacks the game receives from the SDK, each as a result code and a message. _65SDK forwards
 * to the one listener set and skips the call while none is set. _65SDK has no forwarder for
 * onAntiAddiction.
 */
package com._65.sdk;

/**
 * SDK回调给游戏的监听
 */
public interface I65SDKListener {

	void onInitResult(int code, String message);

	void onLoginResult(int code, String message);

	void onLogoutResult(int code, String message);

	void onSwitchAccount(int code, String message);

	void onPayResult(int code, String message);

	void onExit(int code, String message);

	void onResult(int code, String message);

	void onAntiAddiction(int code, String message);
}
