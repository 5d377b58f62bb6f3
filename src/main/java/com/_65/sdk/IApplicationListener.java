/*
 * Channel proxy for the Application. _65Application creates each one through a public no-argument
 * constructor and calls onProxyAttachBaseContext before onProxyCreate.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道Application代理: _65Application把自己的生命周期交给它
 */
public interface IApplicationListener {

	void onProxyCreate(Application application);

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);
}
