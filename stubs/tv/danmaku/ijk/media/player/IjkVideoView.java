/*
 * Stand-in for ijkplayer's IjkVideoView (a native player that no registry serves):
 * it plays through android.widget.VideoView.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IjkVideoView extends VideoView {
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
