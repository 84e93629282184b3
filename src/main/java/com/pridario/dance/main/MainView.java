/*
 * Lists what the presenter and JS bridge need from the main screen: its activity and web view, URL
 * and script loading, the loading indicator, a pay-state flag and network state hooks.
 */
package com.pridario.dance.main;

import android.app.Activity;
import android.webkit.WebView;

import com.pridario.dance.base.BaseView;
import com.google.gson.Gson;

public interface MainView extends BaseView {
    WebView getWebView();
    void loadUrl(String path);
    void loadJsMehtod(String json);
    void loadJsMethodPost(String json);
    void hideLoading();
    void acPostDelayed(Runnable r, int delayMillis);
    Gson getmGson();
    void setActivityPay(boolean activityPay);
    boolean getActivityPay();
    void destroyWeb();
    void ConnNeWork();
    void DisconnNetWork();
    Activity getActivity();
}
