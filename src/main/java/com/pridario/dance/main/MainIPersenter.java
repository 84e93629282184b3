/*
 * Contract the main screen uses to set up its web view, reach the JS bridge, load the start page
 * from an intent and forward keys and activity results.
 */
package com.pridario.dance.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.pridario.dance.base.BasePersenter;
import com.pridario.dance.interfaces.JsInterfaces;

interface MainIPersenter extends BasePersenter{
    void initWebView(WebView webView);
    JsInterfaces getJsInterfaces();
    void openWeb(Intent intent);
    boolean onKeyDown(int keyCode, KeyEvent event);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
