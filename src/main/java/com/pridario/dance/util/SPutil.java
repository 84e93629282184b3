package com.pridario.dance.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPutil {
    private static final String PREF_NAME = "dance";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPref(context).getString(key, defaultValue);
    }

    public static void clearRecourds(Context context, String key) {
        getPref(context).edit().remove(key).apply();
    }
}
