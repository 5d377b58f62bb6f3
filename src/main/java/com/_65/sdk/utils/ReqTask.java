/*
 * One-shot background POST. doInBackground runs _65HttpUtils.httpPost off the main thread, and
 * onPostExecute hands the body, or null on failure, to the delegate on the main thread.
 */
package com._65.sdk.utils;

import android.os.AsyncTask;

import java.util.Map;

/**
 * 后台POST请求, 结果交给delegate
 */
public class ReqTask extends AsyncTask<Void, Void, String> {

	private final AsynTaskDelegate delegate;
	private final Map<String, String> reqParams;
	private final String reqUrl;

	public ReqTask(AsynTaskDelegate delegate, Map<String, String> reqParams, String reqUrl) {
		this.delegate = delegate;
		this.reqParams = reqParams;
		this.reqUrl = reqUrl;
	}

	@Override
	protected String doInBackground(Void... params) {
		return _65HttpUtils.httpPost(reqUrl, reqParams);
	}

	@Override
	protected void onPostExecute(String result) {
		// The delegate must be non-null.
		delegate.execute(result);
	}
}
