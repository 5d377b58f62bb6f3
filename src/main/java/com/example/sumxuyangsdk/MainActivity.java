/*
 * Hosts a web game in a full-screen WebView subclass and connects it to a native SDK for login,
 * payment and role reporting. onCreate starts a looping progress-bar timer, registers the SDK
 * callbacks and then calls init. A successful init result fetches the game URL and signing key in
 * the background and starts login at the same time. A successful login stops the timer, builds a
 * signed query string and loads the game page. The page calls back through a JavaScript object
 * named control, whose postMessage either reports role data or starts a purchase.
 */
package com.example.sumxuyangsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com._65.sdk.I65SDKListener;
import com._65.sdk.PayParams;
import com._65.sdk.UserExtraData;
import com._65.sdk._65SDK;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com._65.sdk.utils.MD5Util;
import com._65.sdk.utils.PhoneUtil;
import com._65.sdk.utils._65HttpUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {

    /**
     * Taken from the layout's web_view, so the layout must declare that view as
     * MainActivity.LoadWebView or the assignment fails with a cast error.
     */
    private LoadWebView mWebView;
    private String mGameID;
    /**
     * Static, together with textCard and progress_bar, because the static progressTimer and the
     * static nested LoadWebView can only reach static fields of this class; initView overwrites
     * them each time an activity is created.
     */
    private static FrameLayout mFrameLayout;
    private static RelativeLayout mRelativeLayout;
    private static TextView textCard;
    private static ProgressBar progress_bar;
    /**
     * Fake progress value owned by progressTimer; it is shared by every activity instance and is
     * only set back to 5, never to 1, after class load.
     */
    private static int loadIndex = 1;
    public String urlLoad;
    public String newUrlLoad = "https://apisdk.gamesdk.example/sdk102/getgameurl.php?";
    public String privateKey;
    private Button mBtn_aid;

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Views are looked up by resource name through getIdentifier, so activity_main must
        // contain the ids web_view, frame_layout, progress_bar, text_card and relative_layout.
        mWebView = findViewById(getResources().getIdentifier(
                "web_view", "id", getPackageName()));
        mFrameLayout = findViewById(getResources().getIdentifier(
                "frame_layout", "id", getPackageName()));
        progress_bar = findViewById(getResources().getIdentifier(
                "progress_bar", "id", getPackageName()));
        textCard = findViewById(getResources().getIdentifier(
                "text_card", "id", getPackageName()));
        mRelativeLayout = findViewById(getResources().getIdentifier(
                "relative_layout", "id", getPackageName()));
    }

    @SuppressLint("HandlerLeak")
    public static Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
        }
    };

    /**
     * Advances the bar by one and reposts itself every 50 ms; at 99 the value drops to 5 after
     * being drawn, so the bar cycles from 6 to 99 (98 becomes 99 and is shown, then resets to 5,
     * and the next tick shows 6). The loadIndex <= 100 test therefore never fails, and the loop
     * stops only when progressHandler is cleared or its callbacks are removed.
     */
    public static Runnable progressTimer = new Runnable() {
        @Override
        public void run() {
            Log.e("index", "aaaaaa");
            if (loadIndex <= 100) {
                loadIndex += 1;
                progress_bar.setProgress(loadIndex);
                if (progressHandler != null) {
                    progressHandler.postDelayed(progressTimer, 50);
                }
                if (loadIndex == 99) {
                    loadIndex = 5;
                }
            }
        }
    };

    /**
     * Only values are joined, in key order; for the login map that order is accountName, gid,
     * privateKey, sdkVersionCode, token, uid, giving uid&467&key&1.0.0&token&uid. The map must
     * hold at least one entry, since substring(1) on an empty string throws, and a null value is
     * appended as the text null.
     */
    public String encryptionSortKey(TreeMap<String, String> map) {
        // 按键名排序后，用&依次拼接所有参数值
        String temp = "";
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            temp = temp + "&" + map.get(key);
        }
        // 去掉开头的&，得到待签名的字符串
        String keyString = temp.substring(1);

        // 对待签名字符串做MD5得到sign
        return MD5Util.getMd5(keyString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        _65SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly; it closes only when
        // the SDK reports code 8 or 34 to onExit.
        _65User.getInstance().exit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _65SDK.getInstance().onConfigurationChanged(newConfig, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(this.getResources().getIdentifier(
                "activity_main", "layout", getPackageName()));
        initView();
        // Recreated when an earlier login has nulled the static handler, so a new activity
        // instance gets its progress animation again.
        if (progressHandler == null) {
            progressHandler = new Handler();
        }
        progressHandler.postDelayed(progressTimer, 50);
        // The listener is set before init is called at the end of onCreate, so it is already in
        // place when init reports back.
        _65SDK.getInstance().setSDKListener(new I65SDKListener() {
            // 游戏切换账号回调方法
            @Override
            public void onSwitchAccount(int code, String message) {
                // Only code 35 triggers a new login; every other switch-account code is ignored.
                if (code == 35) {
                    // 切换账号，重新登录游戏
                    _65User.getInstance().login();
                }
            }

            //游戏退出回调方法
            @Override
            public void onExit(int code, String message) {
                // finish alone would leave the process running; System.exit ends the process as
                // well.
                if (code == 8 || code == 34) {
                    MainActivity.this.finish();
                    System.exit(0);
                }
            }

            @Override
            public void onPayResult(int code, String message) {

            }

            @Override
            public void onInitResult(int code, final String message) {
                Log.e("tail", message);
                mGameID = message;
                _65SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            // The key request and login start together, so if login reports back
                            // before the request's onPostExecute, onLoginResult reads a null URL
                            // and a null key from mWebView.
                            mWebView.getURLAndPrivatekey("467", newUrlLoad);
                            _65User.getInstance().login();
                        } else {
                            Toast.makeText(MainActivity.this, "请再次连接游戏", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onAntiAddiction(int i, String s) {
            }

            @Override
            public void onResult(int i, String s) {
            }

            @Override
            public void onLoginResult(int code, String message) {
                // Only code 4 counts as success; any other code leaves the fake progress timer
                // running.
                if (code == 4) {
                    try {
                        // Removing the callbacks and nulling the field both stop the loop, and the
                        // null field also keeps any later progressTimer run from rescheduling.
                        if (progressHandler != null) {
                            progressHandler.removeCallbacks(progressTimer);
                            progressHandler = null;
                        }
                        //登录成功
                        JSONObject json = new JSONObject(message);
                        //获取登录信息中的token和用户id
                        String token = json.getString("s_token");
                        // Both keys are required: a missing s_token or c_uid throws JSONException,
                        // so nothing is loaded and the catch only logs.
                        String uid = json.getString("c_uid");
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("accountName", uid);
                        map.put("uid", uid);
                        map.put("token", token);
                        map.put("sdkVersionCode", "1.0.0");
                        map.put("gid", "467");
                        // privateKey is part of the signed values but is not placed in the query
                        // string below; the other five values appear in both.
                        map.put("privateKey", mWebView.getPrivateKey());

                        // 加密生成sign
                        String sign = encryptionSortKey(map);
                        // Every query value must equal the matching map value exactly, because the
                        // sign was computed from the map.
                        final String url = mWebView.getUrlLoad() + "?accountName="
                                + uid + "&uid="
                                + uid + "&token=" + token +
                                "&sdkVersionCode=" + "1.0.0"
                                + "&gid=" + "467" +
                                "&sign=" + sign;
                        Log.e("url",url);
                        // beginLoadUrl probes the URL in the background and loads it only on a 200
                        // or 302 response.
                        mWebView.beginLoadUrl(url);
                    } catch (JSONException e) {
                        Log.e("ssss",e.getMessage()+"=="+e.toString());
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onLogoutResult(int code, String message) {
                // A logout with code 8 opens login again, which leads back through onLoginResult
                // to a newly signed page load.
                if (code == 8) {
                    _65User.getInstance().login();
                }
            }

        });

        _65SDK.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are not removed here, so an already queued progressTimer run still executes
        // once but does not reschedule, because the field is null.
        if (progressHandler != null) {
            progressHandler = null;
        }
        mWebView.destroy();
        mWebView = null;
        _65SDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        _65SDK.getInstance().onNewIntent(intent, this);

    }

    @Override
    protected void onPause() {
        _65SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        _65SDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        // The WebView and its JavaScript timers resume here and pause in onStop rather than
        // onPause, so the game keeps running while the activity is only partly covered.
        mWebView.onResume();
        mWebView.resumeTimers();
        _65SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        _65SDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWebView.onPause();
        mWebView.pauseTimers();
        _65SDK.getInstance().onStop();

    }

    /**
     * Static nested class, so it reaches only the outer class's static views; its privateKey and
     * urlLoad are filled by URLAndPrivateKeyTask and read by onLoginResult.
     */
    static class LoadWebView extends WebView {

        private String privateKey;
        private String urlLoad;

        @SuppressLint("SetJavaScriptEnabled")
        @JavascriptInterface
        public void init() {
            WebSettings webSettings = this.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // The HTTP cache is bypassed on every load, so each page request goes back to the
            // network.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
            webSettings.setDomStorageEnabled(true);
            // Cache and database paths both point to a webcache folder inside the app's cache
            // directory.
            String appCachePath = this.getContext().getApplicationContext().getCacheDir().getAbsoluteFile() + "/webcache";
            webSettings.setAppCachePath(appCachePath);
            webSettings.setDatabasePath(appCachePath);
            webSettings.setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            this.setInitialScale(50);
            this.requestFocus();
            this.setHorizontalScrollbarOverlay(true);
            this.setHorizontalScrollBarEnabled(true);

            // Pages reach postMessage as window.control, so this name must match what the game
            // script calls.
            this.addJavascriptInterface(new GameJavascriptInterface(), "control");
        }

        public class GameJavascriptInterface {

            /**
             * 网页回调APP，并携带参数
             *
             * @param p 网页传来的json格式数据
             */
            @JavascriptInterface
            public void postMessage(String p) {

                Log.e("sss", p);//p为网页返回的json格式数据

                // Expected shape is {"body": action, "json": {"json": {fields}}}; a missing body
                // or nested object throws JSONException and the message is dropped, and any body
                // other than the two handled values is ignored.
                JSONObject json = null;
                try {
                    json = new JSONObject(p);
                    String body = json.getString("body");
                    if (body.equals("serviceAction")) {

                        JSONObject json2 = json.getJSONObject("json");
                        JSONObject json3 = json2.getJSONObject("json");
                        // optString returns an empty string for an absent key, so a missing sid or
                        // roletype makes Integer.valueOf throw NumberFormatException, which is
                        // caught below, and no data is submitted.
                        String sid = json3.optString("sid");
                        String role = json3.optString("role");
                        String roleName = json3.optString("roleName");
                        String roleType = json3.optString("roletype");

                        UserExtraData extraData = new UserExtraData();
                        extraData.setDataType(Integer.valueOf(roleType)); // 上报数据类型
                        extraData.setRoleLevel(role); // 角色等级
                        extraData.setRoleName(roleName); // 角色名
                        extraData.setServerID(Integer.valueOf(sid)); // 服务器ID
                        extraData.setRoleID("123"); // 角色ID

                        extraData.setServerName(sid); // 服务器名
                        // The creation time is the current time in seconds, not a value sent by
                        // the page.
                        extraData.setCreateRoleTime(System.currentTimeMillis() / 1000); // 角色创建时间
                        _65User.getInstance().submitExtraData(extraData); //提交游戏数据
                    } else if (body.equals("purchaseAction")) {

                        JSONObject json2 = json.getJSONObject("json");
                        JSONObject json3 = json2.getJSONObject("json");
                        final String gameOther = json3.optString("gameOther");
                        final String transactionId = json3.optString("transactionId");
                        final String sid = json3.optString("sid");
                        String apid = json3.optString("apid");
                        // price must be an integer string; anything else, including an absent key,
                        // throws before the payment runnable is scheduled.
                        final Integer price = Integer.valueOf(json3.optString("price"));
                        final String role = json3.optString("role");
                        final String roleName = json3.optString("roleName");
                        final String productName = json3.optString("productName");
                        final String productDesc = json3.optString("productDesc");

                        // Payment is started on the main thread; the parsed values are captured as
                        // final locals for the runnable.
                        _65SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                PayParams params = new PayParams();  //创建充值订单
                                params.setBuyNum(1); // 购买个数
                                params.setCoinNum(100); // 代币个数
                                params.setExtension(gameOther); // 透传参数
                                params.setPrice(price); // 价格
                                params.setProductName(productName); // 商品名字
                                params.setProductDesc(productDesc); // 商品描述
                                params.setRoleId(role);
                                params.setRoleLevel(1);  // 角色等级
                                params.setRoleName(roleName); // 角色昵称
                                params.setServerId(sid); // 服务器ID
                                params.setServerName(sid); // 服务器名字
                                params.setVip("vip");
                                params.setProductId(apid); // 商品id
                                params.setRatio(1);
                                // gameOther is sent both as the extension and as the order ID.
                                params.setOrderID(gameOther);
                                params.setAppName(PhoneUtil.getAppName(getContext(), getContext().getPackageName()));
                                // 通过SDK的支付框架唤起支付
                                _65Pay.getInstance().pay(params);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Installs a new WebViewClient and WebChromeClient on every call, so each login sets fresh
         * handlers that toggle the loading overlay.
         */
        public void beginLoadUrl(String url) {
            Log.e("sss","12323wewe");
            this.requestFocus();
            checkURL(this, url);

            this.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    textCard.setVisibility(View.GONE);
                    mFrameLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    super.onPageFinished(webView, s);
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    // Each page start, including navigations routed through
                    // shouldOverrideUrlLoading, hides the WebView behind the loading frame until
                    // the page finishes or progress reaches 100.
                    mFrameLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                }

                // 证书校验失败时取消加载
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                    handler.cancel();
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                    return super.shouldInterceptRequest(webView, s);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    webView.loadUrl(s);
                    return true;
                }
            });
            this.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {

                    // Reaching 100 reveals the page even before onPageFinished fires; lower values
                    // move the same bar the fake timer used.
                    if (newProgress == 100) {
                        Log.e("URL", "555555");
                        //监听到进度成功100，则，隐藏，看到WebView
                        webView.setVisibility(View.VISIBLE);
                        mFrameLayout.setVisibility(View.GONE);
                        textCard.setVisibility(View.GONE);
                    } else {
                        progress_bar.setProgress(newProgress);
                    }
                    super.onProgressChanged(webView, newProgress);
                }
            });
        }

        @SuppressLint("StaticFieldLeak")
        private void checkURL(final WebView webView, final String url) {
            // A null or empty URL does nothing: no probe, no load and no toast.
            if (url == null || url.equals("")) {
                return;
            }
            new AsyncTask<String, Void, Integer>() {
                @Override
                protected Integer doInBackground(String... urls) {
                    String url = urls[0];
                    int code = -1;
                    try {
                        // Only the status code is read; code stays -1 on any exception, which
                        // leads to the error toast.
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setReadTimeout(8 * 1000);
                        //这里只需要一个响应码，不需要读取数据
                        code = conn.getResponseCode();
                        conn.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return code;
                }

                @Override
                protected void onPostExecute(Integer code) {
                    super.onPostExecute(code);
                    // The overlay is hidden before the decision, so after a failed probe only the
                    // toast is left on screen.
                    if (mFrameLayout.getVisibility() == View.VISIBLE) {
                        mFrameLayout.setVisibility(View.INVISIBLE);
                        textCard.setVisibility(View.INVISIBLE);
                    }
                    // Only 200 and 302 count as reachable; for example, a 404 or a -1 from a
                    // failed connection shows the toast and the page is not loaded.
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                        webView.loadUrl(url);
                    } else {
                        Toast.makeText(getContext(), "加载错误,请重新加载", Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute(url);
        }

        public String getUrlLoad() {
            return urlLoad;
        }

        @SuppressLint("StaticFieldLeak")
        private class URLAndPrivateKeyTask extends AsyncTask<Void, Integer, String> {

            Map<String, String> reqParams;
            String reqUrl;

            public URLAndPrivateKeyTask(Map<String, String> reqParams, String reqUrl) {
                this.reqUrl = reqUrl;
                this.reqParams = reqParams;
            }

            @Override
            protected String doInBackground(Void... params) {
                return _65HttpUtils.httpPost(reqUrl, reqParams);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    privateKey = jsonObject.getString("h5playkey");
                    String urlDecode = jsonObject.getString("h5playurl");
                    // 采用UTF-8编码得到网址
                    urlLoad = URLDecoder.decode(urlDecode, "UTF-8");
                    // 打印得到的网址
                    Log.e("ASSSS", urlLoad);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public LoadWebView(Context context) {
            super(context);
            this.init();
        }

        public LoadWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.init();
        }

        public LoadWebView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.init();
        }

        public void getURLAndPrivatekey(String gameId, String newUrlLoad) {

            Map<String, String> map = new HashMap<>();
            // Only gid comes from the caller; cid is fixed.
            map.put("gid", gameId);
            map.put("cid", "414");
            new URLAndPrivateKeyTask(map, newUrlLoad).execute();
        }
    }

}
