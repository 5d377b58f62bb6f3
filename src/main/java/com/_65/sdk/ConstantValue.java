/*
 * Groups the constants shared across the SDK: server addresses, request key names, plugin type
 * codes, and SharedPreferences file and key names, plus a few view codes held per instance. Most
 * String fields are public static but not final, so any code can reassign an address at run time
 * and every later reader sees the new value. idCardURL and switchDialogURL hold the same address,
 * and both end in '?', ready for a query string to be appended. The nested classes only group
 * names.
 */
package com._65.sdk;

public class ConstantValue {
	
	/**
	 * These are plain static Strings, not compile-time constants, so callers read them when used
	 * instead of having them inlined.
	 */
	public static String getBalanceUrl = "http://pay.example/pay.php" ;
	public static String URL =  "http://apisdk.example/sdk102/api.php"; // 正式
	public static String ERROR_LOG_URL = "http://errorlog.example/sdk_error_log.php";//错误日志地址正式

	 //实名认证地址
	 public static String idCardURL = "http://api.example/api/sdk_real_verification.php?";//正式
	
	//切换账号对话框跳转 URL
	public static String switchDialogURL = "http://api.example/api/sdk_real_verification.php?";//实名认证界面加载地址(切换账号实名认证)

	public static String getMsgUrl = "http://api.example/sdk/opinion_test.php?";//网络或默认时间内无法获取信息时加载地址
	
    /**
     * 渠道开放联运自有渠道打包时区分渠道的key
     */
    public static final String CHANNEL_NAME = "SDKchannel";
	/**
	 * GAMEKEY and APPKEY are the same string, so either name builds the same request parameter.
	 */
	public static final String GAMEKEY = "app_key";
	public static final String UID = "uid";
	public static final String ACTION = "action";
	public static final String GAMEID = "gid";
	public static final String CHANNELID = "cid";
	public static final String SERVICEID = "sid";
	public static final String TYPE = "type";
	public static final String JSONDATA = "jsondata";
	public static final String APPKEY = "app_key";
	/**
	 * Constants.DEVICENO uses a different string for the same name, so values written under one
	 * key will not be found under the other.
	 */
	public static final String DEVICENO = "deviceno";//设备信息的统一标识

	//新
	public static final String PRIVATEKEY = "privatekey";//设备的privatekey
	public static final String MAC = "mac";//设备的mac地址
	public static final String DEVICETOKEN = "devicetoken";//设备的token私有信息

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
	
	/**********************判断是哪个渠道返回的****************/
	public static final String CHANNEL_RESULT = "channel_result";//返回给游戏的json串内须加上此
	
	/**
	 * Each setting comes as a pair: a base name and a companion _FLAG name with its own string.
	 */
	public static class SharedPreferences {
		/**
		 * Preferences file name; like the outer fields, every name here is a mutable static.
		 */
		public static String _65_SHAREDPREFERENCESFILE = "_65_SharedPreferences";
		// 保存账号密码
		public static String PASSWORD = "password";
		public static String USERNAME = "username";
		// 保存试玩账号密码
		public static String TOURISTPASSWORD = "touristpassword";
		public static String TOURISTUSERNAME = "touristusername";
		// 保存玩家信息(json)
		public static String USERINFOJSON = "USERINFOJSON";

		//配置文件保存版本号
		public static String CONFIG_VERSION_FILE = "config_version_file";
		public static String CONFIG_VERSION = "configVersion";

		//获取最新版本号
		public static String CONFIG_REMOTE_VERSION = "config_remote_version";
		public static String CONFIG_REMOTE_VERSION_FLAG = "config_remote_version_flag";

		//首次进入游戏
		public static String CONFIG_FIST_ENTER = "config_fist_enter";
		public static String CONFIG_FIST_ENTER_FLAG = "config_fist_enter_flag";

		//验证码模式
		public static String CONFIG_VERIFY_CODE = "config_verify_code";
		public static String CONFIG_VERIFY_CODE_FLAG = "config_verify_code_flag";

		//手机登陆验证码开关
		public static String CONFIG_PHONENUM_VERIFY_CODE = "config_phonenum_verify_code";
		public static String CONFIG_PHONENUM_VERIFY_CODE_FLAG = "config_phonenum_verify_code_flag";

		//每天同一时间可发送次数
		public static String CONFIG_VERIFY_CODE_LIMIT_TIME = "verify_code_limit_time";
		public static String CONFIG_VERIFY_CODE_LIMIT_TIME_FLAG = "verify_code_limit_time_flag";

		//验证码过期时间
		public static String CONFIG_VERIFY_CODE_EXPIRETIME = "config_verify_code_expiretime";
		public static String CONFIG_VERIFY_CODE_EXPIRETIME_FLAG = "config_verify_code_expiretime_flag";

		//验证码重发间隔 
		public static String CONFIG_VERIFY_CODE_RESENDGAP = "config_verify_code_expiretime_resendgap";
		public static String CONFIG_VERIFY_CODE_RESENDGAP_FLAG = "config_verify_code_resendgap_flag";

		//用户名
		public static String CONFIG_USERNAME = "config_username";
		public static String CONFIG_USERNAME_FLAG = "config_username_flag";

		//手机国际区号
		public static String CONFIG_PHONE_CODE = "config_phone_code";
		public static String CONFIG_PHONE_CODE_FLAG = "config_phone_code_flag";

		//玩家激活
		public static String ACTIVE = "active";
		public static String ACTIVE_FLAG = "active_flag";

		//自动登陆
		public static String AUTO_LOGIN = "auto_login";
		public static String AUTO_LOGIN_FLAG = "auto_login_flag";

		//首次进入游戏
		public static String FIRST_ENTER_GAME = "first_enter_game";
		public static String FIRST_ENTER_GAME_FLAG = "first_enter_game_flag";

		//首次成功创建第一个角色
		public static String FIRST_CREATE_FB = "first_create_fb";
		public static String FIRST_CREATE_FB_FLAG = "first_create_fb_flag";

		//切换账号
		public static String CHANGE_ACCOUNT = "change_account";
		public static String CHANGE_ACCOUNT_FLAG = "change_account_flag";

		//devicdno
		public static String DEVICENO = "deviceno";
		public static String DEVICENO_FLAG = "deviceno_flag";

		//首次进入不存在帐号
		public static String FIRSTENTER2 = "first_enter_2";
		public static String FIRSTENTERFLAG2 = "first_enter_game_2";

		//验证码发送提示间隔
		public static String CONFIG_MSG_PROMPT_AMOUNT = "config_msg_prompt_amount";
		public static String CONFIG_MSG_PROMPT_AMOUNT_FLAG = "config_msg_prompt_amount_flag";
		
		//是否是同款游戏登陆
		public static String SAME_APP = "same_app";
		public static String SAME_APP_FLAG = "same_app_flag";
		
		//是否是第一次安装
		public static String FIRST_INSTALL = "first_install";
		public static String FIRST_INSTALL_FLAG = "first_install_flag";
		
		//玩家激活
		public static String ACTIVE_IDFV = "active_idfv";
		/**
		 * Holds the same string as FIRST_INSTALL_FLAG, so both names address one stored entry.
		 */
		public static String ACTIVE_IDFV_FLAG = "first_install_flag";

	}
	/**
	 * 服务器返回的json中的key
	 * */
	public static class ConfigMsg {
		public static String ID = "id";
		public static String PID = "pid";
		public static String NAME = "name";
		public static String ACTION = "action";
		public static String SRC = "src";
		public static String TYPE = "type";
		public static String URL = "url";
		public static String POS = "pos";
		public static String TOOLBAR = "toolbar";
	}
	/**
	 * Empty nested class that shares its name with the static String URL. In an expression,
	 * ConstantValue.URL resolves to the String field, because Java prefers a variable over a type
	 * when a name could mean either.
	 */
	public static class URL {
	}

	public static String TITLENAME = "titleName";
	public static String SUBMENU = "submenu";
	public static String WEBVIEWURL = "webviewUrl";
	public static String TOOLBARFLAG = "toolbarFlag";
	// for fragment color view
	public int SPLASHVIEW = 1;
	/**
	 * These view codes, like SPLASHVIEW, are instance fields, so they are reachable only through a
	 * ConstantValue object.
	 */
	public int LOGINVIEW = 2;
	public int WEBVIEW_BBS = 3;
	public int MSGVIEW = 4;//接收短信
	public int MOREVIEW = 5;//网络不可用(选择账号登录)
	public int FINDPWD = 6;
	public int FINISH = 17;
	//所有界面的存储路径
	public String URL_LOGIN = "";//fragment file path		
	public String VERIFYCODE = "10690000000000000";
	//短信验证码界面回到游戏所在的index
	public String VIEWFLAG = "VIEWFLG";

	/**
	 * Unlike most fields above, these two are final, so their values are compiled into the code
	 * that uses them.
	 */
	public static final String UPDATE_ACTION = "getver";

	public static final String CONFIG_ACTION = "menuall";

}
