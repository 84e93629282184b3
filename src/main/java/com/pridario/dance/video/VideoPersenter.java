package com.pridario.dance.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridario.dance.util.Logger;

import java.util.List;
import java.util.Locale;

public class VideoPersenter implements VideoIPersenter {
    private static final int SEEK_STEP = 10000;
    private static final int CONTROLLER_SHOW_TIME = 5000;
    private VideoAView mView;
    private View mPlayerController;
    private List<VideoJsonBean> mVideos;
    private int mIndex;
    private int mSecond;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //每秒刷新播放时间
    private Runnable mRefreshTime = new Runnable() {
        @Override
        public void run() {
            mView.getPlaySecond().setText(formatTime(mView.getCurrent()) + "/" + formatTime(mView.getDuration()));
            mHandler.postDelayed(this, 1000);
        }
    };

    private Runnable mHideController = new Runnable() {
        @Override
        public void run() {
            mPlayerController.setVisibility(View.GONE);
        }
    };

    public VideoPersenter(VideoAView view, View playerController) {
        mView = view;
        mPlayerController = playerController;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDisConnNetWork() {
    }

    @Override
    public void onConnNetWork() {
    }

    @Override
    public void loadVideo(Intent intent) {
        mVideos = new Gson().fromJson(intent.getStringExtra("play_jsons"), new TypeToken<List<VideoJsonBean>>() {
        }.getType());
        mSecond = intent.getIntExtra("play_second", 0);
        playIndex(intent.getIntExtra("play_index", 0));
    }

    private void playIndex(int index) {
        mIndex = index;
        mView.setVideoUri(Uri.parse(mVideos.get(index).videourl));
    }

    @Override
    public void onPrepared() {
        //断点只对第一个视频有效
        if (mSecond > 0) {
            mView.seek(mSecond * 1000);
            mSecond = 0;
        }
        play();
        showController();
    }

    private void play() {
        mView.start();
        mHandler.removeCallbacks(mRefreshTime);
        mHandler.post(mRefreshTime);
    }

    @Override
    public void onCompletion() {
        removeHandler(false);
        if (mIndex + 1 < mVideos.size()) {
            playIndex(mIndex + 1);
        } else {
            mView.activityFinish();
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        Logger.e("video error what=" + what + " extra=" + extra);
        Toast.makeText(mView.getPlayView().getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
        mView.activityFinish();
        return true;
    }

    @Override
    public void onInfo(int what, int extra) {
        Logger.e("video info what=" + what + " extra=" + extra);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (mView.isPlaying()) {
                    removeHandler(true);
                } else {
                    play();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mView.seek(Math.max(mView.getCurrent() - SEEK_STEP, 0));
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mView.seek(mView.getCurrent() + SEEK_STEP);
                break;
            case KeyEvent.KEYCODE_BACK:
                mView.activityFinish();
                break;
            default:
                return false;
        }
        showController();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View getPlayerController() {
        return mPlayerController;
    }

    private void showController() {
        getPlayerController().setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mHideController);
        mHandler.postDelayed(mHideController, CONTROLLER_SHOW_TIME);
    }

    @Override
    public void removeHandler(boolean pause) {
        mHandler.removeCallbacks(mRefreshTime);
        if (pause) {
            mView.pause();
        }
    }

    @Override
    public void onPause() {
        removeHandler(true);
    }

    @Override
    public void destroy() {
        removeHandler(false);
        mHandler.removeCallbacks(mHideController);
        mView.releaseVideo();
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
