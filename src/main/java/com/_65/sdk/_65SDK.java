/*
 * Process-wide SDK hub. init keeps the activity, loads the assets config and then creates the user
 * and pay plugins named in that config. Plugins are built by reflection through newPlugin, which
 * needs both the activity and the config, so init must run first and in this order. Game-facing
 * results go to the one I65SDKListener set, and activity lifecycle events go to the one
 * ActivityCallbackAdapter set. Either call is skipped while nothing is set.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com._65.sdk.log.Log;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com._65.sdk.verify.UToken;

import java.io.InputStream;
import java.util.Properties;

public class _65SDK {

	/** SDK config in assets */
	public static final String CONFIG_FILE = "developer_config.properties";
	private static final String TAG = "_65SDK";

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static _65SDK instance;
	/**
	 * The activity from init; the lifecycle forwarders and new plugins use it.
	 */
	private Activity context;
	private SDKParams developInfo;
	private I65SDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private UToken tokenData;

	private _65SDK() {
	}

	public static _65SDK getInstance() {
		if (instance == null) {
			instance = new _65SDK();
		}
		return instance;
	}

	public void init(Activity context) {
		this.context = context;
		Properties configs = new Properties();
		// try-with-resources closes the asset stream. If the file is missing or unreadable,
		// configs stays empty and every later lookup returns null.
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			configs.load(in);
		} catch (Exception e) {
			Log.e(TAG, "SDK config not read: " + e);
		}
		// Built even after a failed read, so getSDKParams never returns null once init has run.
		developInfo = new SDKParams(configs);
		// Must come after developInfo is set, because each plugin's init calls newPlugin, which
		// reads the class name from it.
		_65User.getInstance().init();
		_65Pay.getInstance().init();
	}

	/** creates the plugin whose class the SDK config names under key, with the activity */
	public Object newPlugin(String key) {
		// A missing key gives a null name, which Class.forName rejects. That case, an unknown
		// class, a class without a public (Activity) constructor, or a constructor that throws all
		// end in a log line and a null return.
		String name = developInfo.getString(key);
		try {
			return Class.forName(name).getConstructor(Activity.class).newInstance(context);
		} catch (Exception e) {
			Log.e(TAG, "plugin " + key + "=" + name + " not created: " + e);
			return null;
		}
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * Reads DebugMode from the config and is false when the key is absent; developInfo exists only
	 * after init.
	 */
	public boolean isDebug() {
		return developInfo.getBoolean("DebugMode");
	}

	public void setSDKListener(I65SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void setTokenData(UToken token) {
		this.tokenData = token;
	}

	/**
	 * Always posts, even when called on the main thread, so the runnable runs on a later loop turn
	 * and never inside this call.
	 */
	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * These result forwarders drop the call while no listener is set, so events raised before
	 * setSDKListener are lost.
	 */
	public void onInitResult(int code, String message) {
		if (listener != null) {
			listener.onInitResult(code, message);
		}
	}

	public void onLoginResult(int code, String message) {
		if (listener != null) {
			listener.onLoginResult(code, message);
		}
	}

	public void onLogoutResult(int code, String message) {
		if (listener != null) {
			listener.onLogoutResult(code, message);
		}
	}

	public void onSwitchAccount(int code, String message) {
		if (listener != null) {
			listener.onSwitchAccount(code, message);
		}
	}

	public void onPayResult(int code, String message) {
		if (listener != null) {
			listener.onPayResult(code, message);
		}
	}

	public void onExit(int code, String message) {
		if (listener != null) {
			listener.onExit(code, message);
		}
	}

	public void onResult(int code, String message) {
		if (listener != null) {
			listener.onResult(code, message);
		}
	}

	/**
	 * These lifecycle forwarders pass the activity from init, not whichever activity is calling.
	 * onNewIntent and onConfigurationChanged pass the activity they are given instead.
	 */
	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart(context);
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart(context);
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume(context);
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause(context);
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop(context);
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy(context);
		}
	}

	public void onNewIntent(Intent intent, Activity activity) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent, activity);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data, context);
		}
	}

	public void onConfigurationChanged(Configuration newConfig, Activity activity) {
		if (activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig, activity);
		}
	}
}
