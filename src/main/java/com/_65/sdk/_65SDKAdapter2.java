/*
 * Base for channel SDK adapters. The public initSDK reads the common settings, lets the subclass
 * parse its own keys and then starts the channel SDK, so both hooks can rely on gid, cver,
 * isLandscape and loginUrl. subRoleMsg sends role reports to the server in the background.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.log.Log;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK适配的基类
 */
public abstract class _65SDKAdapter2 {

	protected String gid;
	protected String cver;
	protected String loginUrl;
	protected boolean isLandscape;

	public void initSDK(Activity activity, SDKParams params) {
		gid = params.getString(Constants.GAMEID);
		cver = params.getString(Constants.APP_CVER);
		// Exact, case-sensitive match: only "landscape" sets true, while a missing key or
		// "Landscape" leaves it false.
		isLandscape = "landscape".equals(params.getString("ORIENTATION"));
		loginUrl = ConstantValue.URL;
		parseSDKParams(params);
		initSDK(activity);
	}

	protected abstract void parseSDKParams(SDKParams params);

	protected abstract void initSDK(Activity activity);

	public abstract void login(Activity context);

	public abstract void pay(Activity context, PayParams params);

	public abstract void logout(Activity context);

	public abstract void switchLogin();

	public abstract void submitExtraData(UserExtraData extraData);

	public abstract void showSdkFloatWindow();

	public abstract void hideSdkFloatWindow();

	public abstract void exit();

	public abstract void onAntiAddiction();

	/**
	 * 角色信息上报
	 */
	protected void subRoleMsg(UserExtraData extraData) {
		// Needs a running _65Application, whose instance supplies the uid. org.json drops a key
		// whose value is null, so a report sent before a uid is set has no uid key.
		try {
			JSONObject role = new JSONObject();
			role.put(ConstantValue.UID, _65Application.getInstance().getUid());
			role.put(Constants.TYPE, extraData.getDataType());
			role.put("roleId", extraData.getRoleID());
			role.put("roleName", extraData.getRoleName());
			role.put("roleLevel", extraData.getRoleLevel());
			role.put("serverId", extraData.getServerID());
			role.put("serverName", extraData.getServerName());
			role.put("createRoleTime", extraData.getCreateRoleTime());
			// Posted with the action "role" and the game id and version from the config. The
			// reply, or null when the request failed, is only logged, on the main thread.
			new ReqTask(result -> Log.d("_65SDK", "role report result = " + result),
					ParamsUtil.actionMap("role", role.toString()), ConstantValue.URL).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
