package com.pridario.dance.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MyUtil {
    //调用系统安装程序安装apk
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
