/*
 * Wraps a Tradplus TPMediaVideo for the BaseVideoAd framework. load creates a new TPMediaVideo on
 * each call and attaches VideoAdListener and VideoLoadListener. It then loads into a fresh
 * RelativeLayout and VideoView kept in the MediaVideoHolder singleton. showInContainer later moves
 * that container into the caller's ViewGroup and starts the video ad taken from the ready
 * TPMediaVideo. Every VideoAd shares that one holder, so each load replaces the container and
 * VideoView left by earlier loads. destroy releases the holder's video ad, if any, and the
 * TPMediaVideo.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.jalvator.ads.optActualAd.impl.BaseVideoAd;
import com.tradplus.ads.mgr.mediavideo.TPCustomMediaVideoAd;
import com.tradplus.ads.open.mediavideo.TPMediaVideo;

import java.util.HashMap;

import app.visibility.AppContextHolder;
import app.config.PlatformConfigHolder;
import mediavideo.MediaVideoHolder;
import mediavideo.VideoViewAdPlayer;

public final class VideoAd extends BaseVideoAd<TPMediaVideo> {
    public String adId = "";
    /**
     * Set by VideoAdListener.onAdLoaded and read when revenue is reported at video start.
     */
    public double ecpm = 0.0d;
    public TPMediaVideo mediaVideo;
    public final String tag;
    /**
     * The shared MediaVideoHolder assigned in load; it is null until load runs.
     */
    public MediaVideoHolder viewHolder;

    public VideoAd(AdLoadParams adLoadParams2) {
        super(adLoadParams2);
        this.tag = VideoAd.class.getSimpleName();
    }

    /**
     * holder.videoAd is set only by showInContainer, so before any show, only the TPMediaVideo is
     * destroyed here.
     */
    @Override
    public final void destroy() {
        TPCustomMediaVideoAd tPCustomMediaVideoAd;
        MediaVideoHolder holder = this.viewHolder;
        if (!(holder == null || (tPCustomMediaVideoAd = holder.videoAd) == null)) {
            tPCustomMediaVideoAd.onDestroy();
        }
        TPMediaVideo tPMediaVideo = this.mediaVideo;
        if (tPMediaVideo != null) {
            tPMediaVideo.onDestroy();
        }
    }

    @Override
    public final boolean showInContainer(ViewGroup viewGroup) {
        StringBuilder sb = new StringBuilder("[Tradplus] [视频] 开始调用show，adId：");
        sb.append(this.adId);
        AdLog.d("third", sb.toString());
        // Each of holder, TPMediaVideo and target must be present and the ad ready; otherwise
        // false is returned before the view hierarchy is touched.
        if (this.viewHolder == null || this.mediaVideo == null || viewGroup == null || !this.mediaVideo.isReady()) {
            return false;
        }
        MediaVideoHolder holder = this.viewHolder;
        TPMediaVideo tPMediaVideo = this.mediaVideo;
        View view = holder.container;
        // The container is detached from any previous parent first, because a view that already
        // has a parent cannot be added to another.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        viewGroup.addView(view);
        // Readiness is checked again after attaching; if it were false here, the container stays
        // attached, nothing starts, and true is still returned.
        if (tPMediaVideo.isReady()) {
            holder.videoAd = tPMediaVideo.getVideoAd();
            RelativeLayout relativeLayout = holder.container;
            VideoView videoView = holder.videoView;
            // 13 = RelativeLayout.CENTER_IN_PARENT
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13);
            relativeLayout.addView(videoView, layoutParams);
            // The current time in milliseconds is passed as custom show data under the key "data".
            HashMap hashMap = new HashMap();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(System.currentTimeMillis());
            hashMap.put("data", sb2.toString());
            holder.videoAd.setCustomShowData(hashMap);
            holder.videoAd.start("adSceneId");
        }
        return true;
    }

    public final void load(String str, String str2) {
        ActivityFollowedMediaBinding.checkAdId(str);
        this.adId = str;
        StringBuilder sb = new StringBuilder("[Tradplus] [视频] 开始加载，adId：");
        sb.append(str);
        AdLog.d("third", sb.toString());
        Context context = AppContextHolder.getInstance().getContext();
        TPMediaVideo tPMediaVideo = new TPMediaVideo(context, str);
        this.mediaVideo = tPMediaVideo;
        if (str2 != null) {
            StringBuilder sb2 = new StringBuilder("[Tradplus] [视频] 设置预置策略，adId：");
            sb2.append(str);
            sb2.append(", size：");
            sb2.append(str2.length());
            AdLog.d("third", sb2.toString());
            this.mediaVideo.setDefaultConfig(str2);
        }
        this.mediaVideo.setAutoLoadCallback(true);
        MediaVideoHolder holder;
        // The holder is created lazily under a class lock, so concurrent loads all get the same
        // instance.
        synchronized (MediaVideoHolder.class) {
            if (MediaVideoHolder.instance == null) {
                MediaVideoHolder.instance = new MediaVideoHolder();
            }
            holder = MediaVideoHolder.instance;
        }
        this.viewHolder = holder;
        if (holder == null) {
            removeLoadedAdId2();
        }
        else {
            // The TPMediaVideo just created is checked for readiness; when it is not ready, adId
            // is dropped from the loaded set so the coming onAdLoaded is not refused as a
            // duplicate.
            if ((this.mediaVideo == null ? true : !this.mediaVideo.isReady())) {
                removeLoadedAdId2();
            }
        }
        this.mediaVideo.setAdListener(new VideoAdListener(this, str));
        this.mediaVideo.setAllAdLoadListener(new VideoLoadListener(this, str));
        MediaVideoHolder viewHolder = this.viewHolder;
        // The VideoView is given to loadAd through VideoViewAdPlayer, but it is added to the
        // container only later, in showInContainer.
        viewHolder.container = new RelativeLayout(context);
        AudioManager systemService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        viewHolder.videoView = new VideoView(context);
        this.mediaVideo.loadAd(viewHolder.container, new VideoViewAdPlayer(viewHolder.videoView));
    }

    /**
     * Only when the platform registered under id 22 is a TradplusPlatform is adId removed from its
     * loaded set; otherwise nothing happens.
     */
    public final void removeLoadedAdId2() {
        ActualAdPlatform tradplusPlatform = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatform).removeLoadedAdId(this.adId);
        }
    }
}
