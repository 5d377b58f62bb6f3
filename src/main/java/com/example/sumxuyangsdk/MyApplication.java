/*
 * Application class built on the SDK's application base that also receives its proxy lifecycle
 * callbacks, sending attach and configuration changes to the base class methods. onCreate allows
 * QbSdk to download its core without Wi-Fi and starts X5 environment setup.
 */
package com.example.sumxuyangsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com._65.sdk.IApplicationListener;
import com._65.sdk._65Application;
import com.tencent.smtt.sdk.QbSdk;

public  class MyApplication extends _65Application implements IApplicationListener {


    @Override
    public void onProxyCreate(Application application) {

        Log.e("ssss", "onProxyCreate");
    }

    // 通过代理attachBaseContext，把代理生命周期传递给应用开发者自己的Application类中
    @Override
    public void onProxyAttachBaseContext(Context base) {
        // super routes the call to the base class, not to this class's attachBaseContext override
        // and its log line.
        super.attachBaseContext(base);

    }

    // 通过代理onConfigurationChanged，把代理生命周期传递给应用开发者自己的Application类中
    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void attachBaseContext(Context base) {
        Log.e("ssss","attachBaseContext");
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("ssss","onCreate");
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The callback ignores both results, so startup goes on whether or not setup finishes.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }



}
