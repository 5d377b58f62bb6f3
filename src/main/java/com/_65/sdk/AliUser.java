/*
 * User-plugin adapter whose constructor starts the channel SDK through AliSDK.initSDK with the
 * given activity and the global SDK params. Its login, exit and submitExtraData methods call
 * AliSDK first and then the base adapter.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;

public class AliUser extends _65UserAdapter {
	/**
	 * isSupportMethod returns true only for names in this list.
	 */
	private String[] supportedMethods = new String[] { "login", "submitExtraData", "switchLogin", "createRole", "exit" };
	
	Activity context;
	
	public AliUser(Activity context){
		this.context = context;
		AliSDK.getInstance().initSDK(this.context, _65SDK.getInstance().getSDKParams());
	}
	
	@Override
	public String get65Uid() {
		return "";
	}

	@Override
	public void login() {
		AliSDK.getInstance().login(context);
		super.login();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void exit() {
        AliSDK.getInstance().exit();
		super.exit();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		AliSDK.getInstance().submitExtraData(extraData);
		super.submitExtraData(extraData);
	}

}
