/*
 * ReqTask calls this once, on the main thread, with the reply body, or with null when the POST
 * failed.
 */
package com._65.sdk.utils;

/**
 * ReqTask的结果回调(主线程)
 */
public interface AsynTaskDelegate {

	void execute(String result);
}
