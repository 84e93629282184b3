/*
 * Drives the main web screen: configures the WebView, registers the JsInterfaces bridge as
 * danceJS, builds the start URL, and turns remote-control keys and activity results into
 * JavaScript calls on the page. openWeb sets mLoadUrl, and the WebViewClient compares link hosts
 * against it, so openWeb must run before any link is followed. Network loss shows a single alert
 * dialog that is reused, and reconnecting dismisses it.
 */
package com.pridario.dance.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridario.dance.interfaces.JsInterfaces;
import com.pridario.dance.util.ConstsUtil;
import com.pridario.dance.util.DeviceUtil;
import com.pridario.dance.util.DeviceUuidFactory;
import com.pridario.dance.util.Logger;
import com.pridario.dance.util.SPutil;

public class MainPersenter implements MainIPersenter{
    private MainView mView = null;
    private MainModel mModel = null;
    /**
     * Built in openWeb; its host is the reference for which link navigations the WebViewClient
     * will follow.
     */
    private String mLoadUrl;
    private JsInterfaces mJsInterfaces = null;
    public MainPersenter(MainView view) {
        mView = view;
        mModel = new MainModel();
        mDeviceUtil = new DeviceUtil();
        // One bridge per presenter: the same instance is registered in initWebView and returned by
        // getJsInterfaces, so both share its in-memory storage.
        mJsInterfaces = new JsInterfaces(mView);
    }
    @Override
    public void loadData(){
    }

    public void onDestroy() {
    }

    //initialize webview
    @Override
    public void initWebView(WebView webview) {
        // Below KitKat images start disabled and onPageFinished turns them on, so images load only
        // after the page itself has loaded.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webview.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webview.getSettings().setLoadsImagesAutomatically(false);
        }
        //开启混合模式加载（不加载http脚本）
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The mixed-content API exists only from Lollipop; compatibility mode lets the WebView
            // decide per resource type on HTTPS pages.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setFocusable(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(isSameHost(url, mLoadUrl)){
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading of any resource whose certificate check fails.
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Restores automatic image loading that initWebView disabled below KitKat.
                if(!webview.getSettings().getLoadsImagesAutomatically()){
                    webview.getSettings().setLoadsImagesAutomatically(true);
                }
                // Once the page is done, the transparent background becomes black and the loading
                // indicator is hidden.
                view.setBackgroundColor(Color.BLACK);
                mView.hideLoading();
                super.onPageFinished(view, url);
            }
        });
        // Page scripts reach the bridge as window.danceJS; only its @JavascriptInterface methods
        // are callable.
        webview.addJavascriptInterface(mJsInterfaces,"danceJS");
    }

    @Override
    public JsInterfaces getJsInterfaces(){
        return mJsInterfaces;
    }

    DeviceUtil mDeviceUtil;
    @Override
    public void openWeb(Intent intent) {
        // Starts from the default URL, which already ends in "&".
        mLoadUrl = mModel.getDefaultLoadUrl();
        Uri uri = intent.getData();
        String path=null;
        // A deep-link URI gives the target in its url query parameter; otherwise the intent's url
        // string extra is used.
        if(uri!=null){
            path =uri.getQueryParameter("url");//获取到的就是传过来的 key=""; 里的value值
        }else{
            path = intent.getStringExtra("url");
        }
        Logger.e("\u8df3\u8f6c\u8def\u5f84:"+path );
        if(path!=null&&!path.isEmpty()&&isSameHost(path, mLoadUrl)){
            mLoadUrl = path + (path.contains("?") ? "&" : "?");
        }
        // The uuid stored in preferences under "uuid" is reused; when it is empty one is
        // generated, and either way it is published through ConstsUtil.
        String uuid = SPutil.getPrefString(ConstsUtil.getmContext(),"uuid","");
        if(uuid.equals("")){
            uuid = DeviceUuidFactory.getUuid().toString();
        }
        ConstsUtil.setmUUID(uuid);
        //获取设备信息
        StringBuffer deviceInfoParams = new StringBuffer();
        // Produces "uuid=...&width=...&height=...&model=...&versionCode=...&versionName=...",
        // appended directly after the separator.
        deviceInfoParams.append("uuid="+uuid)
                .append("&width="+mDeviceUtil.getWidth(mView.getActivity()))
                .append("&height="+mDeviceUtil.getHeight(mView.getActivity()))
                .append("&model="+mDeviceUtil.getSystemModel())
                .append("&versionCode="+mDeviceUtil.getVersionCode(mView.getActivity()))
                .append("&versionName="+mDeviceUtil.getVersionName(mView.getActivity()))
        ;
        mLoadUrl +=deviceInfoParams.toString();
        Logger.e("LOADURL="+mLoadUrl);
        mView.loadUrl(mLoadUrl);
    }

    private boolean isSameHost(String url, String base) {
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(base);
        String scheme = target.getScheme();
        String host = target.getHost();
        // True only for an http/https URL whose host equals the base host ignoring case; ports and
        // paths are ignored, and a URL with no host gives false.
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(origin.getHost());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad and OK keys are forwarded to the page's boxEventHandler and still return false for
        // default handling; BACK and ESCAPE return true so the activity does not act on them and
        // the page decides what back does; other keys return false with no script call.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mView.loadJsMethodPost("boxEventHandler('key_down','KEY_SELECT')");
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                mView.loadJsMethodPost("boxEventHandler('key_down','KEY_BACK')");
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                mView.loadJsMethodPost("boxEventHandler('key_down','KEY_LEFT')");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mView.loadJsMethodPost("boxEventHandler('key_down','KEY_RIGHT')");
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                mView.loadJsMethodPost("boxEventHandler('key_down','KEY_UP')");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mView.loadJsMethodPost("boxEventHandler('key_down','KEY_DOWN')");
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 26496 is the request code used by JsInterfaces.DBPay; orderBack() runs whatever
        // resultCode is, and data is not read.
        switch (requestCode){
            case 26496:
                Logger.e("\u5f53\u8d1d\u8fd4\u56de");
                mView.loadJsMethodPost("orderBack()");
                break;
        }
    }
    /**
     * Created once on the first disconnect and reused, so repeated disconnects show the same
     * dialog.
     */
    AlertDialog mDialog;
    @Override
    public void onDisConnNetWork() {
        showDisConnNeWorkWindow();
    }

    @Override
    public void onConnNetWork() {
       // Null until a disconnect has happened, hence the check before dismissing.
       if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
       }
    }
    void showDisConnNeWorkWindow(){
        if(mDialog==null){
            AlertDialog.Builder builder =  new AlertDialog.Builder(mView.getActivity());
            builder.setTitle("error");
            builder.setMessage("\u7f51\u7edc\u5f02\u5e38");
            builder.setNegativeButton("\u9000\u51fa", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The exit button kills the process without finishing the activity.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            mDialog = builder.create();
        }
        mDialog.show();
    }
}
