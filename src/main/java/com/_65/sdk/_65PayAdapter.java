/*
 * Base for pay plugins: _65Pay calls pay for each order, and the default pay does nothing.
 */
package com._65.sdk;

/**
 * 支付插件的基类
 */
public abstract class _65PayAdapter {

	public void pay(PayParams params) {
	}
}
