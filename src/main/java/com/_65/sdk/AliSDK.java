/*
 * Connects UCGameSdk to the _65 channel SDK interface. initSDK creates the channel SDK object,
 * registers one event receiver, starts the SDK and installs activity lifecycle callbacks; login,
 * pay, logout and exit then forward to that object. Results come back asynchronously through the
 * receiver, which turns each channel event into a _65SDK callback with its own numeric code. A
 * channel login is not final on its own: the session id is posted to a server, and
 * AsynTaskDelegateAccountId stores the returned uid and channel user id before login is reported.
 * Payment likewise first fetches a signature from a server and only then starts the channel
 * payment.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.uc.gamesdk.UCGameSdk;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.verify.UToken;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AliSDK extends _65SDKAdapter2{

	/**
	 * Lazily created single instance; the private constructor makes getInstance the only way to
	 * obtain one.
	 */
	private static AliSDK aliSDK;
	private static final String TAG = "_65SDK";
	String appID;
	/**
	 * Set from the accountId field of the login server reply in AsynTaskDelegateAccountId.
	 */
	String accountId;
	boolean isDebug;
	/**
	 * Set when a launch arrives with FLAG_ACTIVITY_BROUGHT_TO_FRONT and that extra activity is
	 * finished. While it is set the lifecycle callbacks only log, and onDestroy clears it.
	 */
	boolean mRepeatCreate;
	/**
	 * Kept from initSDK so that exit, which takes no activity parameter, can pass one to the
	 * channel SDK.
	 */
	Activity mActivity;
	/**
	 * Assigned in initSDK; login, pay, logout and exit all dereference it, so initSDK must run
	 * before any of them.
	 */
	UCGameSdk gameSDK;
	private AliSDK(){
	}

	public static AliSDK getInstance(){
		if(aliSDK == null){
			aliSDK = new AliSDK();
		}
		return aliSDK;
	}

	@Override
	public void login(Activity context){
		// These failures are only logged and send no login result to _65SDK; a successful login is
		// reported later through onLoginSucc in the event receiver.
		try {
			gameSDK.login(context, null);
		} catch (AliNotInitException exception) {
			// 在未初始化或正在初始化的时候调用登录
			com._65.sdk.log.Log.e(TAG, "登录异常原因：未初始化或正在初始化");
		} catch (IllegalArgumentException exception) {
			// 传入的参数异常
			com._65.sdk.log.Log.e(TAG, "登录异常原因：SDKParams为空");
		} catch (AliLackActivityException exception) {
			// 传入的activity为空
			com._65.sdk.log.Log.e(TAG, "登录异常原因：传入的activity为空");
		}
	}

	@Override
	public void pay(final Activity context, PayParams params){
		try{
			// Parameters for the channel pay call. The sign entry is added later, once the server
			// returns it, so the callback below captures this object.
			final cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
			sdkParams.put("roleId", params.getRoleId());
			sdkParams.put("roleName", params.getRoleName());
			// Level and price are sent as strings; serverId is always "0".
			sdkParams.put("grade", "" + params.getRoleLevel());
			sdkParams.put("callbackInfo", params.getExtension());
			sdkParams.put("amount", "" + params.getPrice());
			sdkParams.put("serverId", "0");
			sdkParams.put("notifyUrl", "http://apisdk.example/apiunionchannels/api/aligame/"+ cver+ "/index.php?gid="+gid);
			sdkParams.put("cpOrderId", params.getOrderID());
			// The channel user id stored by AsynTaskDelegateAccountId at login, so payment depends
			// on a completed login.
			sdkParams.put("accountId", _65Application.getInstance().getChannelUserId());
			sdkParams.put("signType", "MD5");
			// The same order fields, plus gid and without signType, are posted to the signing
			// server; the sign from its reply is then added to sdkParams.
			HashMap<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("accountId", _65Application.getInstance().getChannelUserId());
			infoMap.put("amount", "" + params.getPrice());
			infoMap.put("callbackInfo", params.getExtension());
			infoMap.put("notifyUrl", "http://apisdk.example/apiunionchannels/api/aligame/"+ cver + "/index.php?gid="+gid);
			infoMap.put("cpOrderId", params.getOrderID());
			infoMap.put("grade", "" + params.getRoleLevel());
			infoMap.put("roleId", params.getRoleId());
			infoMap.put("roleName", params.getRoleName());
			infoMap.put("serverId","0");
			infoMap.put("gid", gid);
			 ReqTask signReqTask = new ReqTask(new AsynTaskDelegate(){
				 	@Override
					public void execute(String result) {
				 		// A null reply ends the payment here, with no pay call and no result
				 		// callback.
				 		if (result == null) {
				 			return;
				 		}
				 		try {
				 			Log.e("result", result);
				 			 // The channel pay call happens only after the signature is read. Any
				 			 // exception listed below, including a malformed reply, is printed and
				 			 // swallowed.
				 			 String sign = new JSONObject(result).optString("sign");
				 			 sdkParams.put("sign", sign);
				 			 Log.e("sign=",sign);
				 			 gameSDK.pay(context, sdkParams);
				 			 Log.e("SDK参数", sdkParams.toString());
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (AliLackActivityException e) {
							e.printStackTrace();
						} catch (AliNotInitException e) {
							e.printStackTrace();
				        } catch (JSONException e) {
							e.printStackTrace();
						}
					}
		        }, infoMap, "http://apisdk.example/apiunionchannels/api/aligame/"+cver+"/createSign.php");
		        // Payment continues in the delegate's execute once the request completes.
		        signReqTask.execute();
		} catch (IllegalArgumentException exception) {
			// 传入的参数异常
			com._65.sdk.log.Log.e(TAG, "支付异常原因：SDKParams为空");
		} catch (UndeclaredThrowableException exception) {
			exception.getUndeclaredThrowable();
		} 
	}

	@Override
	public void logout(Activity context){
		try {
			// Logout success or failure arrives later as events 13 and 14 in the event receiver.
			gameSDK.logout(context, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void switchLogin(){
	    // Reports code 1 with an empty message directly to _65SDK, without calling the channel
	    // SDK.
	    _65SDK.getInstance().onSwitchAccount(1, "");
	}

	@Override
	public void submitExtraData(UserExtraData extraData){
		subRoleMsg(extraData);
	}

	@Override
	public void showSdkFloatWindow() {
		
	}

	@Override
	public void hideSdkFloatWindow() {
		
	}

	@Override
	protected void parseSDKParams(SDKParams params) {
		// initSDK reads appID and isDebug, so both must be parsed before it runs.
		isDebug = params.getBoolean("DebugMode");
        appID = params.getString("AppID");
	}
	
	 /**
     * 初始化监听事件
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        /**
         * 初始化 成功
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
        	// The channel SDK calls these methods by their @Subscribe event numbers. This single
        	// receiver is registered in initSDK before initSdk is called.
        	_65SDK.getInstance().onInitResult(1, "init_success");
        }

        /**
         * 初始化 失败
         */
        @Subscribe(event = 2)
        private void onInitFailed(String desc) {
        	_65SDK.getInstance().onInitResult(2, desc);
        }

        /**
         * 登录 成功
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
        	try {
        		// The session id is wrapped as {"sid": sid}, turned into request parameters by
        		// ParamsUtil.loginMap and posted to loginUrl. The delegate is built without the
        		// switch flag, so the result is reported as a normal login.
        		JSONObject obj = new JSONObject();
        		obj.put("sid", sid);
        		Log.e("TTTT", "SSSSSSSSSSSSSSS");
        			ReqTask loginReqTask = new ReqTask(new AsynTaskDelegateAccountId(), ParamsUtil.loginMap(obj.toString()), loginUrl);
        		loginReqTask.execute();
        	} catch (JSONException e) {
				e.printStackTrace();
			} catch (UndeclaredThrowableException exception) {
				exception.getUndeclaredThrowable();
			}
        }

        /**
         * 登录 失败
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
        	// The channel's failure text is passed through unchanged.
        	_65SDK.getInstance().onLoginResult(5, desc);
        }

        /**
         * 支付 成功
         * 
         * @param orderInfo OrderInfo
         */
        @Subscribe(event = 7)
        private void onPaySucc(OrderInfo orderInfo) {
            if (orderInfo != null) {
                // Builds a single-quoted, JSON-like string, e.g. orderId A1 and amount 6.00 give
                // {'orderId':'A1','orderAmount':'6.00','payWay':'…','payWayName':'…'}.
                StringBuilder b = new StringBuilder("{");
                b.append(String.format("'orderId':'%s',", orderInfo.getOrderId())); //单号 sdk 生成
                b.append(String.format("'orderAmount':'%s',", orderInfo.getOrderAmount()));//金额
                b.append(String.format("'payWay':'%s',", orderInfo.getPayWay()));
                b.append(String.format("'payWayName':'%s'}", orderInfo.getPayWayName()));
                // The same text goes to both the general and the pay result callbacks; a null
                // orderInfo sends no callback at all.
                _65SDK.getInstance().onResult(10, b.toString());
    			_65SDK.getInstance().onPayResult(10, b.toString());		
            }
        }

        /**
         * 支付结果: 在充值界面返回游戏则触发直接触发此回调
         * 
         * @param orderInfo OrderInfo
         */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
        	if (orderInfo != null) {
        		// Same four fields as onPaySucc, but only onPayResult is called, with code 33.
        		String s1 = String.format("'orderId':'%s'", orderInfo.getOrderId()); //单号 sdk 生成
        		String s2 = String.format("'orderAmount':'%s'", orderInfo.getOrderAmount());//金额
        		String s3 = String.format("'payWay':'%s'", orderInfo.getPayWay());
        		String s4 = String.format("'payWayName':'%s'", orderInfo.getPayWayName());
        		_65SDK.getInstance().onPayResult(33, "{"+s1+","+s2+","+s3+","+s4+"}");//充值页返回
        	}
        }

        /**
         * 注销成功
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
        	_65SDK.getInstance().onLogoutResult(8, null);//返回给游戏的 注销成功
        }

        /**
         * 注销失败
         */
        @Subscribe(event = 14)
        private void onLogoutFailed() {
        	_65SDK.getInstance().onLogoutResult(9, null);//返回给游戏的 注销失败
        }
        
        /**
    	 * 退出游戏
    	 */
        @Subscribe(event = 15)
        private void onExitSucc() {
        	// Confirmed exit is reported twice, as a general result and through onExit, both with
        	// code 34.
        	_65SDK.getInstance().onResult(34, "exit");
        	_65SDK.getInstance().onExit(34, "exit");

        }
        
        // A cancelled exit sends nothing back to the game.
        @Subscribe(event = 16)
        private void onExitCanceled() {
        }

    };


	@Override
	protected void initSDK(Activity activity) {
		// Saved for exit, which has no activity parameter of its own.
		mActivity = activity;
		gameSDK = UCGameSdk.defaultSdk();
		try {
			ParamInfo gpi = new ParamInfo();
			// AppID must parse as a decimal integer. A NumberFormatException from parseInt is not
			// caught here and leaves the method before the receiver is registered or the SDK is
			// started.
			gpi.setGameId(Integer.parseInt(appID));
			gpi.setEnablePayHistory(true);// 充值记录
			gpi.setEnableUserChange(true); // 用户切换按钮功能
			// isLandscape is not set in this class; its value chooses the orientation of the
			// channel UI.
			if (isLandscape) {
				gpi.setOrientation(UCOrientation.LANDSCAPE);// 横屏
			} else {
				gpi.setOrientation(UCOrientation.PORTRAIT);// 竖屏
			}
			cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
			sdkParams.put("logLevel", UCLogLevel.DEBUG);// 日志级别
			sdkParams.put("debugMode", isDebug);// 调试模式

			sdkParams.put("gameParams", gpi);
			
	        //注册监听事件
	        gameSDK.registerSDKEventReceiver(eventReceiver);
	        //初始化SDK
	        gameSDK.initSdk(activity, sdkParams);
	        
	        //这里处理的是各个生命周期的回调
			_65SDK.getInstance().setActivityCallback(
					new ActivityCallbackAdapter() {
						@Override
						public void onCreate(Bundle savedInstanceState,
								Activity activity) {
							// 获得Intent, 解析传递参数
							Intent intent = activity.getIntent();
							String data = intent.getDataString();
							if (TextUtils.isEmpty(data)) {
								// 额外数据(如通过向导拉起游戏)
								data = intent.getStringExtra("data");
							}

							//FLAG_ACTIVITY_BROUGHT_TO_FRONT
							if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
								// activity is not the first one of the task,
								// and others are on top of it.
								com._65.sdk.log.Log.i(TAG,
										"onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
								// A brought-to-front launch marks this activity as an extra
								// instance. It is finished at once, and the flag makes the other
								// callbacks only log.
								mRepeatCreate = true;
								activity.finish();
							}
						
						}
						
						@Override
						public void onNewIntent(Intent intent, Activity activity) {
							super.onNewIntent(intent, activity);
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i(TAG,
										"onNewIntent is repeat activity!");
							}
						}

						@Override
						public void onStart(Activity activity) {
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i(TAG,
										"onStart is repeat activity!");
							}
						}
						
						@Override
						public void onRestart(Activity activity) {
							super.onRestart(activity);
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i(TAG,
										"onRestart is repeat activity!");
							}
						}
						
						@Override
						public void onResume(Activity activity) {
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i("onResume",
										"onResume is repeat activity!");
							}
						}
						
						@Override
						public void onPause(Activity activity) {
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i(TAG,
										"onPause is repeat activity!");
							}
						}
						
						@Override
						public void onDestroy(Activity activity) {
							// Destroying the finished extra instance only clears the flag and
							// keeps the receiver registered. Any other destroy unregisters it, so
							// channel events stop reaching _65SDK.
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i(TAG,
										"onDestroy is repeat activity!");
								mRepeatCreate = false;
							} else {
								gameSDK.unregisterSDKEventReceiver(eventReceiver);
							}
							
						}
						
						@Override
						public void onStop(Activity activity) {
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i(TAG,
										"onStop is repeat activity!");
							}
						}
						
						@Override
						public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
							if (mRepeatCreate) {
								com._65.sdk.log.Log.i(TAG,
										"onActivityResult is repeat activity!");
							}
						}
				
					});
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			com._65.sdk.log.Log.e(TAG, "初始化异常原因：传入的activity为空");
		}
	}

	@Override
	public void exit(){
		try {
			// Uses the activity saved in initSDK; the outcome arrives as event 15 or 16 in the
			// receiver.
			gameSDK.exit(mActivity, null);
		} catch (AliLackActivityException exception) {
			exception.printStackTrace();
		} catch (AliNotInitException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onAntiAddiction() {}
	
	/**
	 * Handles the login server reply. It stores the _65 uid and the channel user id, then reports
	 * either a login or, when switchAccountFlag is set, an account switch, passing the raw reply
	 * text to the game.
	 */
	private class AsynTaskDelegateAccountId implements AsynTaskDelegate{

		/**
		 * Defaults to false, so the no-argument constructor used by onLoginSucc reports a normal
		 * login.
		 */
		private boolean switchAccountFlag = false;

		public AsynTaskDelegateAccountId(){}
		
		public AsynTaskDelegateAccountId(boolean switchAccountFlag){
			this.switchAccountFlag = switchAccountFlag;
		}

		@Override
		public void execute(String result) {
				com._65.sdk.log.Log.d(TAG, "65 login ruquest servers result = "+ result);
				// In debug mode the raw reply is shown as a toast before any checks run.
				if(_65SDK.getInstance().isDebug()){
					 Toast.makeText(_65SDK.getInstance().getContext(), result, Toast.LENGTH_SHORT).show();
				}
				
				if(result == null){
					Toast.makeText(_65SDK.getInstance().getContext(), "login result is null", Toast.LENGTH_SHORT).show();
					return;
				}

				JSONObject jsonObject = null;
				try {
						jsonObject = new JSONObject(result);
				} catch (JSONException e) {
						e.printStackTrace();
						// A reply that cannot be parsed ends here with no callback to the game.
						return;
				}
				
				String uid = null;
				String channelUserId = null;
				
				// A reply where 65_uid is missing or null falls through and reports nothing.
				if(!jsonObject.isNull("65_uid")){
					uid = jsonObject.optString("65_uid");
					channelUserId = jsonObject.optString("id");
					accountId = jsonObject.optString("accountId");
					// An empty uid is reported as a failure with code 5 instead of a login.
					if(TextUtils.isEmpty(uid)){
						Toast.makeText(_65SDK.getInstance().getContext(), "uid,token is null", Toast.LENGTH_LONG).show();
						_65SDK.getInstance().onResult(5, "获取65 UID，TOKEN失败");//登陆失败账号为空
						return;
					}else{
						UToken token = new UToken();
						token.setUserID(uid);
						_65SDK.getInstance().setTokenData(token);
						// These stored values feed later calls; for example, pay reads the channel
						// user id back as accountId.
						_65Application.getInstance().setUid(uid);
						_65Application.getInstance().setChannelUserId(channelUserId);
						if(switchAccountFlag){
							_65SDK.getInstance().onSwitchAccount(35, result);
						}else {
							_65SDK.getInstance().onLoginResult(4, result);
						}
					}
				}
			}
		
	}
    
}
