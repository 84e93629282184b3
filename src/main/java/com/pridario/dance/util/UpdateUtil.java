/*
 * Builds a fixed-size, non-cancellable upgrade progress dialog when constructed, then downloads an
 * APK and reports progress in it. The constructor queues a message to a main-looper handler that
 * inflates the layout and stores the bar, text and dialog in fields. The download callbacks in
 * down_apk read those fields, so down_apk relies on that message having been handled first.
 * Progress and completion updates are posted through the bar, while both failure paths send a -1
 * message that dismisses the dialog and shows the error text as a toast.
 */
package com.pridario.dance.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridario.dance.R;

import java.io.File;

public class UpdateUtil {
    Activity mContext;

    /**
     * The dialog is not built here but queued, so the fields stay null until the main looper
     * processes the message.
     */
    public UpdateUtil(Activity context) {
        mContext = context;
        showWindow();
    }


    private void showWindow() {
        // This code matches the case in mDownHandler that inflates and shows the progress dialog.
        mDownHandler.sendEmptyMessage(0x226B);
    }

    /**
     * Assigned only by the dialog-building case, then read by the download callbacks and the
     * failure case.
     */
    ProgressBar pBar;
    TextView tText;
    Dialog dialog;

    /**
     * Bound to the main looper, so dialog creation, dismissal and toasts run on the UI thread
     * whichever thread sends the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mDownHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    // Failure path: msg.obj carries the message string from fail or loadfail.
                    case -1:
                        dialog.dismiss();
                        Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;

                    case 0x226B:// 显示升级进度窗口
                        FrameLayout progression = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.window_upgrade, null);
                        pBar = progression.findViewById(R.id.upgrade_progress);
                        tText = progression.findViewById(R.id.upgrade_text);
                        dialog = new Dialog(mContext);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back and Escape are consumed, and touches outside are ignored
                                // below, so the dialog closes only through dismiss().
                                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                                    return true;// 不需要传递按键信息；
                                }
                                return false;
                            }
                        });
                        dialog.setContentView(progression);
                        Window dialogWindow = dialog.getWindow();
                        dialogWindow.setGravity(Gravity.CENTER);
                        Display d = mContext.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();
                        // The window is sized from the display, e.g. a 1920x1080 display gives a
                        // height of 648 and a width of 1536.
                        p.height = (int) (d.getHeight() * 0.6);
                        p.width = (int) (d.getWidth() * 0.8);
                        dialogWindow.setAttributes(p);
                        dialog.setTitle("升级中");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;

                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Saves the download to the path from ConstsUtil.getUpgradeAppFile().
     */
    public void down_apk(String url) {
        File file = ConstsUtil.getUpgradeAppFile();
        OkHttpUtil.downloadFileAsync(url, file.getAbsolutePath(), new OkHttpUtil.DownloadListener() {

            @Override
            public void start(final long max) {
                // post queues the change onto the bar's UI thread, and max is narrowed to int for
                // setMax.
                pBar.post(new Runnable() {
                    @Override
                    public void run() {
                        pBar.setMax((int) max);
                    }
                });
            }

            @Override
            public void loading(final int current) {
                pBar.post(new Runnable() {
                    @Override
                    public void run() {
                        pBar.setProgress(current);
                        // Integer division gives whole kilobytes, e.g. current 5000 with max 20480
                        // shows "4kb/20kb".
                        tText.setText(current / 1024 + "kb/" + (pBar.getMax() / 1024) + "kb");
                    }
                });
            }

            @Override
            public void complete(String fileSavePath) {
                pBar.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                // Runs on the callback's own thread right after the dismiss is queued, not inside
                // the posted Runnable.
                MyUtil.openFile(mContext, new File(fileSavePath));
            }

            @Override
            public void fail(String message) {
                // Both failure callbacks send the same -1 message, so they behave identically.
                Message b = new Message();
                b.what = -1;
                b.obj = message;
                mDownHandler.sendMessage(b);
            }

            @Override
            public void loadfail(String message) {
                Message b = new Message();
                b.what = -1;
                b.obj = message;
                mDownHandler.sendMessage(b);
            }

        });
    }
}
