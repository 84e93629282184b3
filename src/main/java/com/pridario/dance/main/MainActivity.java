package com.pridario.dance.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pridario.dance.R;
import com.pridario.dance.util.ConstsUtil;

public class MainActivity extends Activity implements MainView {
    private WebView mWebView;
    private View mLoading;
    private MainPersenter mPersenter;
    private Gson mGson = new Gson();
    private boolean mActivityPay;

    //监听网络变化
    private BroadcastReceiver mNetWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                ConnNeWork();
            } else {
                DisconnNetWork();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstsUtil.setmContext(getApplicationContext());
        setContentView(R.layout.activity_main);
        mWebView = findViewById(R.id.web_view);
        mLoading = findViewById(R.id.loading);
        mPersenter = new MainPersenter(this);
        mPersenter.initWebView(mWebView);
        mPersenter.openWeb(getIntent());
        registerReceiver(mNetWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mPersenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPersenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetWorkReceiver);
        mPersenter.onDestroy();
        destroyWeb();
        super.onDestroy();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void loadUrl(String path) {
        mWebView.loadUrl(path);
    }

    @Override
    public void loadJsMehtod(String json) {
        mWebView.loadUrl("javascript:" + json);
    }

    @Override
    public void loadJsMethodPost(final String json) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                loadJsMehtod(json);
            }
        });
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void acPostDelayed(Runnable r, int delayMillis) {
        mWebView.postDelayed(r, delayMillis);
    }

    @Override
    public Gson getmGson() {
        return mGson;
    }

    @Override
    public void setActivityPay(boolean activityPay) {
        mActivityPay = activityPay;
    }

    @Override
    public boolean getActivityPay() {
        return mActivityPay;
    }

    @Override
    public void destroyWeb() {
        mWebView.destroy();
    }

    @Override
    public void ConnNeWork() {
        mPersenter.onConnNetWork();
    }

    @Override
    public void DisconnNetWork() {
        mPersenter.onDisConnNetWork();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
