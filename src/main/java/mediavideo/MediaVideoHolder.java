package mediavideo;

import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.tradplus.ads.mgr.mediavideo.TPCustomMediaVideoAd;

/**
 * The views the TradPlus in-stream video ads play in, shared by every VideoAd: the container
 * given to the ad, the video view inside it and the ad that plays there.
 */
public final class MediaVideoHolder {
    public static MediaVideoHolder instance;

    public RelativeLayout container;
    public VideoView videoView;
    public TPCustomMediaVideoAd videoAd;
}
