/*
 * Pay plugin that hands each order, with the activity it was built with, to AliSDK and then to the
 * base pay, which does nothing.
 */
package com._65.sdk;

import android.app.Activity;

public class AliPay extends _65PayAdapter {

	Activity context;

	/**
	 * _65SDK.newPlugin looks up this one-Activity constructor by reflection, so a pay plugin needs
	 * it to be created.
	 */
	public AliPay(Activity context){
		this.context = context;
	}

	@Override
	public void pay(PayParams params) {
		AliSDK.getInstance().pay(context, params);
		super.pay(params);
	}

}
