/*
 * Runs the base _65Application creation only when SDKHelper.isBackground reports a non-background
 * process; the attach-context and configuration-change proxy hooks do nothing.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.uc.gamesdk.SDKHelper;

public class AliApplication extends _65Application implements IApplicationListener{

	@Override
	public void onProxyCreate(Application delegate) {
		boolean isBackgroundProcess = SDKHelper.isBackground(delegate);
		if (!isBackgroundProcess) {
			super.onCreate();
		}
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		
	}

}
