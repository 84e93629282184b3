package com.pridario.dance.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridario.dance.R;
import com.pridario.dance.video.VideoAView;
import com.pridario.dance.video.VideoPersenter;

public class VideoViewPlayerActivity extends Activity implements VideoAView {
    private VideoView mVideoView;
    private TextView mPlaySecond;
    private VideoPersenter mPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mVideoView = findViewById(R.id.video_view);
        mPlaySecond = findViewById(R.id.play_second);
        mPersenter = new VideoPersenter(this, findViewById(R.id.player_controller));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPersenter.onPrepared();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPersenter.onCompletion();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mPersenter.onError(what, extra);
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mPersenter.onInfo(what, extra);
                return false;
            }
        });
        mPersenter.loadVideo(getIntent());
    }

    //播放器所在的布局，子类可换成其他播放器
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mPersenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPersenter.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        mPersenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPersenter.destroy();
        super.onDestroy();
    }

    @Override
    public void start() {
        mVideoView.start();
    }

    @Override
    public void stop() {
        mVideoView.stopPlayback();
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public void seek(int position) {
        mVideoView.seekTo(position);
    }

    @Override
    public View getPlayView() {
        return mVideoView;
    }

    @Override
    public void setVideoUri(Uri uri) {
        mVideoView.setVideoURI(uri);
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public int getCurrent() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void releaseVideo() {
        mVideoView.stopPlayback();
    }

    @Override
    public TextView getPlaySecond() {
        return mPlaySecond;
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    public void activityFinish() {
        finish();
    }
}
