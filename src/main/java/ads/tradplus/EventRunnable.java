package ads.tradplus;

import android.app.Activity;
import android.hardware.SensorEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import ads.topon.SplashAdController;

import app.holder.detail.ImpressionViewHolder;

import app.news.view.BaseDialogActivity;

import app.popup.PostSuccessTipPop;


import com.appsflyer.internal.AFi1gSDK;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.Map;

/**
 * Runs one of several unrelated actions chosen by the action code. receiver and payload must have
 * the types that action casts to, or run() throws ClassCastException.
 * Left out, as nothing builds them and their bodies reach members that exist nowhere here: action 2
 * (ExoPlayer's video renderer event dispatch, `EventDispatcher.c`) and action 4 (a runnable run under
 * `binding.HotNewsBinding`'s release).
 */
public final class EventRunnable implements Runnable {
    public final Object payload;
    public final Object receiver;
    public final int action;

    public EventRunnable(int action, Object receiver, Object payload) {
        this.action = action;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                TradplusNativeListener listener = (TradplusNativeListener) receiver;
                // Maps the SDK network id to the app's platform id and reports it as the network
                // that filled the load.
                int platformId = ActivityFollowedMediaBinding.toPlatformId(((TPAdInfo) payload).adNetworkId);
                listener.owner.notifyLoadedPlatform(platformId);
                break;
            }
            case 1:
                AFi1gSDK.a((AFi1gSDK) receiver, (SensorEvent) payload);
                break;
            case 3:
                CrashlyticsCore.i((CrashlyticsCore) receiver, (Map) payload);
                break;
            case 5: {
                News pendingNews = PostSuccessTipPop.pendingNews;
                View view = ((Fragment) payload).getView();
                PostSuccessTipPop.Companion.show((BaseDialogActivity) receiver, view);
                break;
            }
            case 6:
                // The scrollIdle flag alone picks the event label. Both branches log a "show" for
                // the same News item.
                if (((ImpressionViewHolder) receiver).scrollIdle) {
                    RecommendModuleActionEvent.Companion.onEvent("Detail", "AI_relate_news", "show", (News) payload);
                } else {
                    RecommendModuleActionEvent.Companion.onEvent("Detail", "relate_news", "show", (News) payload);
                }
                break;
            // Every code other than 0 to 6 is treated as a splash show. Here the receiver must be
            // a SplashAdController and the payload an Activity.
            default:
                ((SplashAdController) receiver).splashAd.show((Activity) payload, ((SplashAdController) receiver).splashContainer);
                break;
        }
    }

}
