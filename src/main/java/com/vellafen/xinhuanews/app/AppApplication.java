/*
 * Keeps the one Application instance in a static field set in onCreate, starts push setup, and
 * lazily creates a single database helper that onTerminate closes. getApp and isNetworkConnected
 * depend on onCreate having run first.
 */
package com.vellafen.xinhuanews.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.vellafen.xinhuanews.db.MySqlHelper;

public class AppApplication extends Application {
    private static AppApplication mAppApplication;
    private MySqlHelper myHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getApp and isNetworkConnected can reach the instance.
        mAppApplication = this;

        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush

        Log.e("registration ", "MY registration " + JPushInterface.getRegistrationID(this));
    }

    public static AppApplication getApp() {
        return mAppApplication;
    }

    /**
     * 得到我们的数据库助手
     *
     * @return
     */
    public MySqlHelper getMySqlHelper() {
        // Created on the first call and reused on every later call.
        if (myHelper == null) {
            myHelper = new MySqlHelper(mAppApplication);
        }
        return myHelper;
    }

    public void clearAppCache() {
    }

    @Override
    public void onTerminate() {
        // The helper exists only if getMySqlHelper was called, hence the null check.
        if (myHelper != null) {
            myHelper.close();
        }
        super.onTerminate();
    }

    /**
     * 判断网络是否连接
     *
     * @return
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mAppApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected; otherwise the result is
        // that network's isAvailable flag.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
}
