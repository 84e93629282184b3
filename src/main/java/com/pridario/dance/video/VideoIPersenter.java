/*
 * Package-private presenter contract that receives key events and player callbacks (prepared,
 * error, info, completion), loads a video from an Intent, supplies the controller view and handles
 * teardown.
 */
package com.pridario.dance.video;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.pridario.dance.base.BasePersenter;

interface VideoIPersenter extends BasePersenter {

    void destroy();

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);

    View getPlayerController();

    void removeHandler(boolean pause);

    //暂停
    void onPause();

    //出现错误
    boolean onError(int what, int extra);

    void onPrepared();

    void loadVideo(Intent intent);

    void onCompletion();

    void onInfo(int what, int extra);
}
