package app.util;

import app.ads.support.VastTrackerHelper;
import app.bid.BidListener;
import app.bid.BidLossReason;
import app.common.ListKt;
import app.common.PermissionUtils;
import coroutine.CoroutineLauncher;
import app.event.Dismissible;
import app.holder.ValueHolder;
import app.platform.PlatformNames;
import app.provider.InstanceProvider;
import app.selectpic.SelectPicLoadDataJob;
import app.source.DataOrigin;
import app.splash.AdCallbackAdapter;
import app.subtitle.CueSource;
import app.transition.EmptyTransition;
import app.transition.TransitionSource;
import app.transition.ViewTransition;
import app.util3.ContextComponent;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.v_2;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity;
import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.SplashAd;

import app.view.InsetsListener;
import app.view.ViewAnimation;
import app.view.ViewInsets;
import app.view.ViewSupport;

import ads.pangle.PangleUtil;

/**
 * One class serves several callback interfaces. Each method casts target to the type it expects,
 * so a handler may only be used through the interface that matches its target and kind.
 */
public final class AdEventHandler implements InsetsListener, InstanceProvider, TransitionSource, CueSource, BidListener, Dismissible {
    // Selects which of the implemented callbacks this instance serves and how target is interpreted
    public final int kind;
    public Object target;

    /**
     * Fixes kind at 3 and leaves target null.
     */
    public AdEventHandler() {
        kind = 3;
    }

    public AdEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Unwraps the adapter and its holder to reach the Context that backs the component.
        return new ContextComponent((Context) ((ValueHolder) ((AdCallbackAdapter) target).wrapped).value);
    }

    @Override // app.view.InsetsListener
    public ViewInsets onApplyInsets(View view, ViewInsets insets) {
        AppBarLayout appBarLayout = (AppBarLayout) target;
        appBarLayout.getClass();
        WeakHashMap<View, ViewAnimation> weakHashMap = ViewSupport.animatorMap;
        boolean fitsSystemWindows = appBarLayout.getFitsSystemWindows();
        // Insets are kept only when the bar fits system windows. Otherwise null is stored, so an
        // earlier top inset is dropped.
        ViewInsets appliedInsets = fitsSystemWindows ? insets : null;
        // Layout is requested only when the stored insets actually change, not on every dispatch.
        if (!Objects.equals(appBarLayout.z, appliedInsets)) {
            appBarLayout.z = appliedInsets;
            // Drawing stays off unless O is non-null and the top inset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.O != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override // app.transition.TransitionSource
    public ViewTransition build(DataOrigin dataOrigin) {
        // A memory-cache hit gets the shared empty transition. Every other origin shares one
        // VastTrackerHelper, created on first use and reused after that.
        if (dataOrigin != DataOrigin.MEMORY_CACHE) {
            if (((VastTrackerHelper) target) == null) {
                target = new VastTrackerHelper();
            }
            return (VastTrackerHelper) target;
        }
        return EmptyTransition.instance;
    }

    @Override // app.subtitle.CueSource
    public List getCues(long timeUs) {
        // One cue list applies from time 0 onward. Negative times see no cues.
        return timeUs >= 0 ? (List) target : Collections.emptyList();
    }

    @Override // app.subtitle.CueSource
    public long getEventTime(int index) {
        // There is exactly one event time, at 0, so only index 0 is valid.
        com.bumptech.glide.manager.f_2.d(index == 0);
        return 0L;
    }

    @Override // app.subtitle.CueSource
    public int getEventTimeCount() {
        return 1;
    }

    @Override // app.subtitle.CueSource
    public int getNextEventTimeIndex(long timeUs) {
        // Before time 0 the next event is index 0. At or after 0 there is none, which is reported
        // as -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override // app.event.Dismissible
    public void dismiss() {
        SelectPicActivity selectPicActivity = (SelectPicActivity) target;
        // With image read permission, pictures load through SelectPicLoadDataJob. Without it, the
        // activity finishes.
        if (PermissionUtils.isGranted(selectPicActivity, ListKt.toArrayList(new String[]{"android.permission.READ_MEDIA_IMAGES"}))) {
            int requestCode = SelectPicActivity.REQUEST_CODE;
            selectPicActivity.getClass();
            CoroutineLauncher.launch(v_2.a(selectPicActivity), null, null, new SelectPicLoadDataJob(selectPicActivity, null), 3);
            return;
        }
        selectPicActivity.finish();
    }

    @Override // app.bid.BidListener
    public void onBidWin(OptAdInfoInner platform, OptAdInfoInner optAdInfoInner) {
        // Kind 5 treats target as a SplashAd. Every other kind treats it as a PAGInterstitialAd.
        switch (kind) {
            case 5:
                Ad splashAd = (SplashAd) target;
                if (optAdInfoInner != null) {
                    splashAd.getBid().notifyWin(optAdInfoInner.getRealEcpm(), PlatformNames.nameOf(optAdInfoInner.getPlatformId()));
                    return;
                } else {
                    // With no winning info, the win is reported with price 0 and an empty platform
                    // name.
                    splashAd.getBid().notifyWin(0.0d, "");
                    return;
                }
            default:
                PAGClientBidding interstitialAd = (PAGInterstitialAd) target;
                if (optAdInfoInner != null) {
                    interstitialAd.win(optAdInfoInner.getRealEcpm());
                    return;
                } else {
                    interstitialAd.win(0.0d);
                    return;
                }
        }
    }

    @Override // app.bid.BidListener
    public void onBidLoss(OptAdInfoInner platform, OptAdInfoInner optAdInfoInner, BidLossReason bidLossReason) {
        switch (kind) {
            case 5:
                // Loss codes are 2 for won-but-not-shown, 1 for load failure or timeout, and 102
                // for any other reason, including null.
                int reasonCode = 102;
                if (bidLossReason == BidLossReason.BID_WIN_NOT_SHOW) {
                    reasonCode = 2;
                } else if (bidLossReason == BidLossReason.AD_LOAD_FAIL || bidLossReason == BidLossReason.TIMEOUT) {
                    reasonCode = 1;
                }
                Ad splashAd = (SplashAd) target;
                if (optAdInfoInner != null) {
                    splashAd.getBid().notifyLoss(optAdInfoInner.getRealEcpm(), PlatformNames.nameOf(optAdInfoInner.getPlatformId()), reasonCode);
                    return;
                } else {
                    splashAd.getBid().notifyLoss(0.0d, "", reasonCode);
                    return;
                }
            default:
                // This uses the same mapping as the splash branch, but the interstitial API takes
                // the code as a string and the platform name from PangleUtil.
                String str = "102";
                if (bidLossReason == BidLossReason.BID_WIN_NOT_SHOW) {
                    str = "2";
                } else if (bidLossReason == BidLossReason.AD_LOAD_FAIL || bidLossReason == BidLossReason.TIMEOUT) {
                    str = "1";
                }
                PAGClientBidding interstitialAd = (PAGInterstitialAd) target;
                if (optAdInfoInner != null) {
                    interstitialAd.loss(optAdInfoInner.getRealEcpm(), str, PangleUtil.getPlatformName(optAdInfoInner.getPlatformId()));
                    return;
                } else {
                    interstitialAd.loss(0.0d, str, "");
                    return;
                }
        }
    }
}
