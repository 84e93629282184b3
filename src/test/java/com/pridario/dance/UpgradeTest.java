package com.pridario.dance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.pridario.dance.main.MainActivity;
import com.pridario.dance.util.ConstsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final MockWebServer mServer = new MockWebServer();

    //点击升级，等待进度窗口出现
    private Dialog upgrade(MainActivity main, int type) throws Exception {
        MainActivityTest.bridge(main).upgradeApp("{\"title\":\"new\",\"context\":\"1.1\",\"type\":" + type
                + ",\"download_url\":\"" + mServer.url("/app.apk") + "\"}");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(type == 1 ? View.VISIBLE : View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == offer; i++) {
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void upgradeDownloadsAndStartsInstaller() throws Exception {
        MainActivity main = MainActivityTest.start(new Intent());
        Dialog progress = upgrade(main, 1);
        assertTrue(progress.isShowing());
        mServer.enqueue(new MockResponse().setBody("apk-bytes"));
        Intent installer = null;
        for (int i = 0; i < 500 && installer == null; i++) {
            idle();
            installer = shadowOf(main).getNextStartedActivity();
        }
        idle();
        assertEquals(Uri.fromFile(ConstsUtil.getUpgradeAppFile()), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("apk-bytes", new String(Files.readAllBytes(ConstsUtil.getUpgradeAppFile().toPath()), "UTF-8"));
        assertEquals(9, ((ProgressBar) progress.findViewById(R.id.upgrade_progress)).getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedDownloadShowsMessageAndClosesProgress() throws Exception {
        mServer.enqueue(new MockResponse().setResponseCode(404));
        Dialog progress = upgrade(MainActivityTest.start(new Intent()), 2);
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            idle();
        }
        assertFalse(progress.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("404"));
    }
}
