/*
 * Holds the one pay plugin: init has _65SDK build the class named under PAY_PLUGIN, and pay
 * forwards orders to it.
 */
package com._65.sdk.plugin;

import com._65.sdk.PayParams;
import com._65.sdk._65PayAdapter;
import com._65.sdk._65SDK;

/**
 * 支付插件: SDK配置里 PAY_PLUGIN 指定的类
 */
public class _65Pay {

	private static _65Pay instance;
	private _65PayAdapter payPlugin;

	private _65Pay() {
	}

	public static _65Pay getInstance() {
		if (instance == null) {
			instance = new _65Pay();
		}
		return instance;
	}

	public void init() {
		// A class that isn't a _65PayAdapter throws ClassCastException here, because newPlugin
		// catches only creation errors.
		payPlugin = (_65PayAdapter) _65SDK.getInstance().newPlugin("PAY_PLUGIN");
	}

	public void pay(PayParams params) {
		if (payPlugin != null) {
			payPlugin.pay(params);
		}
	}
}
