/*
 * Builds the form fields for server requests: the action, the game id and client version from the
 * config, and a JSON payload.
 */
package com._65.sdk.utils;

import com._65.sdk.Constants;
import com._65.sdk.SDKParams;
import com._65.sdk._65SDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求服务器的参数
 */
public class ParamsUtil {

	public static Map<String, String> loginMap(String jsondata) {
		return actionMap("login", jsondata);
	}

	public static Map<String, String> actionMap(String action, String jsondata) {
		// Needs _65SDK.init to have run. A key missing from the config puts null here, which
		// _65HttpUtils sends as the text "null".
		SDKParams params = _65SDK.getInstance().getSDKParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put(Constants.ACTION, action);
		map.put(Constants.GAMEID, params.getString(Constants.GAMEID));
		map.put(Constants.APP_CVER, params.getString(Constants.APP_CVER));
		map.put(Constants.JSONDATA, jsondata);
		return map;
	}
}
