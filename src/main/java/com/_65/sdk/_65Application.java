/*
 * Application that loads the channel proxies named in the manifest meta-data and relays its own
 * lifecycle to them in list order. attachBaseContext publishes the instance and builds the list,
 * so every proxy exists before onCreate or a configuration change reaches it. It also holds the
 * logged-in uid and the channel user id, which _65SDKAdapter2 reads when it reports roles.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com._65.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class _65Application extends Application {

	/** manifest meta-data: the proxies' class names, separated by commas */
	public static final String PROXY_NAME = "_65_APPLICATION_PROXY_NAME";
	private static final String TAG = "_65SDK";

	/**
	 * Set in attachBaseContext, the earliest application callback; it is null before then.
	 */
	private static _65Application instance;
	private final List<IApplicationListener> listeners = new ArrayList<IApplicationListener>();
	private String uid;
	private String channelUserId;

	public static _65Application getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Published before the proxies load, so a proxy's constructor or attach hook can already
		// call getInstance.
		instance = this;
		loadProxies(base);
		for (IApplicationListener listener : listeners) {
			listener.onProxyAttachBaseContext(base);
		}
	}

	@Override
	public void onCreate() {
		// a proxy is never attached: it has no proxies of its own and stays out of getInstance()
		super.onCreate();
		for (IApplicationListener listener : listeners) {
			listener.onProxyCreate(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (IApplicationListener listener : listeners) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	/**
	 * Example: the meta-data value "a.B, c.D" yields two proxies after trimming. Any failure, such
	 * as a missing class or a class that doesn't implement IApplicationListener, is logged and
	 * stops loading. Proxies added before the failure stay in the list.
	 */
	private void loadProxies(Context base) {
		try {
			ApplicationInfo info = base.getPackageManager().getApplicationInfo(
					base.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// Without a meta-data bundle or the key there are no proxies, and nothing is logged.
			String names = metaData == null ? null : metaData.getString(PROXY_NAME);
			if (names == null) {
				return;
			}
			for (String name : names.split(",")) {
				listeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
			}
		} catch (Exception e) {
			Log.e(TAG, "application proxy not loaded: " + e);
		}
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}
}
