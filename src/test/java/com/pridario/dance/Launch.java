package com.pridario.dance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridario.dance.main.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app as the launcher does (mvn -q test -Dtest=Launch [-Durl=...]) and prints the page it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("url") != null) {
            intent.putExtra("url", System.getProperty("url"));
        }
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();
        System.out.println("loaded: " + Shadows.shadowOf(((MainView) activity).getWebView()).getLastLoadedUrl());
    }
}
