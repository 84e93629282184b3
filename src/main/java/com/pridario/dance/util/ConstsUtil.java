package com.pridario.dance.util;

import android.content.Context;

import java.io.File;

public class ConstsUtil {
    private static Context mContext;
    private static String WEB_INDEX_URL;
    private static String mUUID;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context context) {
        mContext = context;
    }

    public static String getWEB_INDEX_URL() {
        return WEB_INDEX_URL;
    }

    public static void setWEB_INDEX_URL(String url) {
        WEB_INDEX_URL = url;
    }

    public static void setmUUID(String uuid) {
        mUUID = uuid;
    }

    //升级包的保存位置
    public static File getUpgradeAppFile() {
        return new File(mContext.getCacheDir(), "upgrade.apk");
    }
}
