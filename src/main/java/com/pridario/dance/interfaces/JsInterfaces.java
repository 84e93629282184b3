/*
 * Bridges JavaScript in the web view to native Android features: page script calls these
 * @JavascriptInterface methods through the object the presenter registers. It offers key/value
 * storage kept in preferences through SPutil, a second store held in memory for the life of this
 * object, launchers for two video player activities, system property and manifest meta-data
 * lookups, an upgrade dialog that downloads on a background thread, and a payment launch. The
 * payment result comes back through request code 26496 to MainPersenter.onActivityResult. Every
 * intent, dialog and finish call uses the activity from the MainView given to the constructor.
 */
package com.pridario.dance.interfaces;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.pridario.dance.activity.IJKPlayerActivity;
import com.pridario.dance.activity.VideoViewPlayerActivity;
import com.pridario.dance.bean.DBPayBean;
import com.pridario.dance.bean.UpgradeBean;
import com.pridario.dance.main.MainView;
import com.pridario.dance.util.ConstsUtil;
import com.pridario.dance.util.Logger;
import com.pridario.dance.util.ManifestConfig;
import com.pridario.dance.util.SPutil;
import com.pridario.dance.util.UpdateUtil;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsInterfaces {
    Dialog mCommDialog;
    EditText mCommEditText;
    MainView mView;
    /**
     * Backs setStorageByKey, getStorageByKey, clearStorage and delStroage; its contents are lost
     * when this object is discarded, unlike the preference-backed methods above.
     */
    Map<String, String> jsMap = new HashMap<String, String>();
    Gson mGson = new Gson();
    public JsInterfaces(MainView view) {
        // The view must be able to return its activity before any bridge method runs, since every
        // launcher and dialog asks it for one.
        this.mView = view;
    }

    /**
     * <p>退出程序关闭界面
     * */

    @JavascriptInterface
    public void closeApp() {
        exitApp();
    }
    void exitApp() {
        // The activity is finished first and then the whole process is killed, so nothing after
        // this call runs.
        mView.getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //============================================
    //保存信息到缓存
    @JavascriptInterface
    public void setPreData(String key, String content) {
        SPutil.setPrefString(ConstsUtil.getmContext(),key, content);
    }

    /*
    * 从缓存里取数据
    * */
    @JavascriptInterface
    public String getPreData(String key) {
        // A missing key gives "" instead of null, so page script can test for an empty string.
        return SPutil.getPrefString(ConstsUtil.getmContext(),key, "");
    }

    @JavascriptInterface
    public void delPreData(String key) {
        SPutil.clearRecourds(ConstsUtil.getmContext(),key);
    }


    /**
     * 内存中的键值存储操作
     *
     **/
    @JavascriptInterface
    public void setStorageByKey(String key, String jsons) {
        jsMap.put(key, jsons);
    }

    @JavascriptInterface
    public String getStorageByKey(String key) {
        // Keys never set, or set to null, come back as "": getStorageByKey("x") before any
        // setStorageByKey("x", ...) returns "".
        return jsMap.get(key) == null ? "" : jsMap.get(key);
    }

    @JavascriptInterface
    public void clearStorage() {
        jsMap.clear();
    }

    @JavascriptInterface
    public void delStroage(String key) {
        jsMap.remove(key);
    }
//===================================================
    /**
     * <p>直接播放视频</p>
     *
     * @param jsons  视频数据
     * @param index  当前播放视频的索引值
     * @param type   视频播放类型
     * @param second 视频断点
     */
    @JavascriptInterface
    public void playVideoIjk(String jsons, int index, int type,int second) {
        Logger.e("play_second:"+second);
        Intent intent = new Intent();
        intent.setClass(mView.getActivity(), IJKPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The four arguments travel as extras under the fixed keys play_jsons, play_index,
        // play_type and play_second, which the player activity must read under the same names.
        intent.putExtra("play_jsons", jsons);
        intent.putExtra("play_index", index);
        intent.putExtra("play_type", type);
        intent.putExtra("play_second",second);
        mView.getActivity().startActivity(intent);
    }

    /**
     * <p>直接播放视频</p>
     *
     * @param jsons  视频数据
     * @param index  当前播放视频的索引值
     * @param type   视频播放类型
     * @param second 视频断点
     */
    @JavascriptInterface
    public void playVideo(String jsons, int index, int type,int second) {
        Logger.e("play_second:"+second);
        Intent intent = new Intent();
        // Same extras as playVideoIjk; only the target player activity differs.
        intent.setClass(mView.getActivity(), VideoViewPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("play_jsons", jsons);
        intent.putExtra("play_index", index);
        intent.putExtra("play_type", type);
        intent.putExtra("play_second",second);
        mView.getActivity().startActivity(intent);
    }

    @SuppressLint("PrivateApi") @JavascriptInterface
    public String getProperty(String property, String defaultValue) {
        // Starting from defaultValue means any reflection failure returns the caller's default.
        String value = defaultValue;
        try {
            // SystemProperties is not public SDK API, so it is reached by reflection; get is
            // static, so the receiver passed to invoke is ignored.
            Class<?> klass = Class.forName("android.os.SystemProperties");
            Method get = klass.getMethod("get", String.class, String.class);
            value = (String) get.invoke(klass, property, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return value;
    }

    //==============================获取APP升级相关===============
    @JavascriptInterface
    public void upgradeApp(final String json) {
            Logger.e("\u5347\u7ea7\u63d0\u793a\u6846:"+json);
            // The JSON supplies title, context (used as the message), type and download_url.
            final UpgradeBean entity = mGson.fromJson(json,UpgradeBean.class);
            AlertDialog.Builder builder =  new AlertDialog.Builder(mView.getActivity());
            builder.setTitle(entity.title);
            builder.setMessage(entity.context);
            // Integer.valueOf throws on a null or non-numeric type before the dialog is built;
            // only type 1 adds a negative button that just dismisses, so any other value leaves
            // the upgrade button as the only one.
            if(Integer.valueOf(entity.type)==1){
                builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            builder.setPositiveButton("\u5347\u7ea7", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The download runs on a new thread to keep network work off the main thread;
                    // exceptions from it are only printed here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UpdateUtil util =new UpdateUtil(mView.getActivity());
                            try {
                                util.down_apk(entity.download_url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
            //屏蔽返回键和ESC键
            AlertDialog dialog = builder.create();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes BACK and ESCAPE, so neither closes the dialog; every
                    // other key returns false and keeps its default handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK||event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
    }
    //读取渠道号
    @JavascriptInterface
    public String getChannel() {
        // Same lookup as getMetaDataByKey with the fixed key APK_CHANNEL.
        return ManifestConfig.getIntences().getMetaDataByKey("APK_CHANNEL");
    }
    //读取Manifest中的meta-data
    @JavascriptInterface
    public String getMetaDataByKey(String key) {
        return ManifestConfig.getIntences().getMetaDataByKey(key);
    }

    /**
     * Holds the last parsed payment request; each DBPay call overwrites it.
     */
    DBPayBean payBean;
    @JavascriptInterface
    public void DBPay(String jsons) {
        payBean = mGson.fromJson(jsons,DBPayBean.class);
        Intent intent = new Intent();
        intent.setClass(mView.getActivity(), DangBeiPayActivity.class);
        // Each bean field is copied into an extra whose name matches the field.
        intent.putExtra("PID", payBean.PID);
        intent.putExtra("Pname", payBean.Pname);
        intent.putExtra("Pprice", payBean.Pprice);
        intent.putExtra("Pdesc", payBean.Pdesc);
        intent.putExtra("Pchannel", payBean.Pchannel);
        intent.putExtra("order", payBean.order);
        intent.putExtra("extra", payBean.extra);
        intent.putExtra("isContract", payBean.isContract);
        // 26496 must match the case in MainPersenter.onActivityResult, which then calls
        // orderBack() in the page; changing one without the other loses that callback.
        mView.getActivity().startActivityForResult(intent,26496);
    }

}
