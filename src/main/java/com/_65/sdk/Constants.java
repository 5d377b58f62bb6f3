/*
 * Holds request key names, the error-log upload address and local log path, and plugin type codes.
 * Several names repeat those in ConstantValue but with different strings, so keys must be taken
 * from one class consistently.
 */
package com._65.sdk;

public class Constants {
	public static String URL = "http://errorlog.example/sdk_error_log.php";//错误日志地址

	/**
	 * A relative path with leading and trailing slashes, so a file name can be appended directly.
	 */
	public static String ERROR_LOG_PATH = "/sdk_merge/errorlog/";

	/**
	 * 渠道开放联运自有渠道打包时区分渠道的key
	 */
	public static final String APP_CHANNEL = "app_channel";
	public static final String ACTION = "action";
	public static final String GAMEID = "gid";
	public static final String APPID = "appid";
	public static final String CTYPE = "ctype";
	public static final String APP_CVER = "cver";
	public static final String CHANNELID = "cid";
	public static final String SERVICEID = "sid";
	public static final String TYPE = "type";
	public static final String JSONDATA = "jsondata";
	/**
	 * Sent as equipmentid here, whereas ConstantValue.DEVICENO is deviceno.
	 */
	public static final String DEVICENO = "equipmentid";//设备信息的统一标识

	//新
	public static final String PRIVATEKEY = "privatekey";//设备的privatekey
	public static final String MAC = "mac";//设备的mac地址
	public static final String DEVICETOKEN = "equipmentidfv";//设备的token私有信息

	/*渠道产品类型start*/
	/**
	 * 登录类型
	 */
	public static final int PLUGIN_TYPE_USER = 1;
	/**
	 * 支付类型
	 */
	public static final int PLUGIN_TYPE_PAY = 2;
	/**
	 * 推送类型
	 */
	public static final int PLUGIN_TYPE_PUSH = 3;
	/**
	 * 分享类型
	 */
	public static final int PLUGIN_TYPE_SHARE = 4;
	/**
	 * 统计类型
	 */
	public static final int PLUGIN_TYPE_ANALYTICS = 5;
	/**
	 * 下载类型
	 */
	public static final int PLUGIN_TYPE_DOWNLOAD = 6;
	/*渠道产品类型end*/


	/****************判断是哪个渠道返回的****************/
	public static final String CHANNEL_RESULT = "channel_result";//返回给游戏的json串内须加上此

}
