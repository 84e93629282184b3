package com.pridario.dance.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "dance";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
