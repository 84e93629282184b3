package com.pridario.dance.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestConfig {
    private static ManifestConfig mInstance;

    public static ManifestConfig getIntences() {
        if (mInstance == null) {
            mInstance = new ManifestConfig();
        }
        return mInstance;
    }

    //读取application下的meta-data
    public String getMetaDataByKey(String key) {
        Context context = ConstsUtil.getmContext();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("meta-data " + key + ": " + e);
            return null;
        }
    }
}
