package mediavideo;

import android.widget.VideoView;

/**
 * The player a TradPlus in-stream video ad plays through: the shared holder's VideoView.
 */
// GUESS: the tree holds no body for this; only its call site (it only hands on its view)
public final class VideoViewAdPlayer {
    public final VideoView videoView;

    public VideoViewAdPlayer(VideoView videoView) {
        this.videoView = videoView;
    }
}
