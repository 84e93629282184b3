/*
 * Declares the view-side playback operations a presenter drives: transport control, seeking,
 * setting the URI, duration and position queries, releasing the video and finishing the screen.
 */
package com.pridario.dance.video;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pridario.dance.base.BaseView;

public interface VideoAView extends BaseView {
    void start();

    void stop();

    void pause();

    void seek(int position);

    View getPlayView();

    void setVideoUri(Uri uri);

    int getDuration();

    int getCurrent();

    void releaseVideo();

    TextView getPlaySecond();

    boolean isPlaying();

    void activityFinish();
}
