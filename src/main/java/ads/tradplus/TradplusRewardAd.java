/*
 * Wraps one TradPlus TPReward ad for the app's RewardedAd2 framework. load() goes straight to
 * loadRewardAd, or first reads a preset config through RewardLoadTask and RewardLoadCallbackTask.
 * Unlike the native wrapper, it keeps one TPReward and reuses it across loads, and it sets the
 * listeners and preset config only when that TPReward is first created. Results come back through
 * TradplusRewardListener. removeLoadedAdId5 clears the platform-22 loaded-id mark for the current
 * adId.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import android.app.Activity;
import android.content.Context;

import app.bid.BidResult;
import app.config.PlatformConfigHolder;

import app.visibility.AppContextHolder;

import executor.ExecutorUtil;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.jalvator.ads.optActualAd.impl.RewardedAd2;
import com.tradplus.ads.open.reward.TPReward;

import java.util.HashMap;
import java.util.Map;

public final class TradplusRewardAd extends RewardedAd2<TPReward> {

    /**
     * The listener puts this in front of show-failure messages.
     */
    public final String tag = TradplusRewardAd.class.getSimpleName();

    public String adId = "";

    /**
     * Created on the first loadRewardAd and kept until destroyAd.
     */
    public TPReward rewardAd;

    public double ecpm = 0;

    @Override
    public void destroyAd() {
        if (rewardAd != null) {
            rewardAd.onDestroy();
            rewardAd = null;
        }
    }

    /**
     * Returns true when there is no ad or the ad is not ready, and false when it is ready; in the
     * first two cases the loaded mark is also cleared.
     */
    @Override
    public boolean checkReady() {
        if (this.rewardAd != null) {
            boolean ready = this.rewardAd.isReady();
            if (!ready) {
                removeLoadedAdId5();
            }
            return !ready;
        } else {
            removeLoadedAdId5();
            return true;
        }
    }

    @Override
    public void load(String s, Map<String, Object> map) {
        Context context = AppContextHolder.getInstance().getContext();
        if (ActivityFollowedMediaBinding.configuredAdIds.contains(s)) {
            loadRewardAd(s, null);
        } else {
            // The preset config is read in the background before loading
            RewardLoadTask loadTask = new RewardLoadTask(this, s, (HashMap) map);
            ExecutorUtil.execute(loadTask);
        }
    }

    @Override
    public void setCallback(String s, BidResult bidResult) {

    }

    @Override
    public void reload() {
        this.removeLoadedAdId5();
    }

    /**
     * Returns true as soon as showAd has been called; whether the ad then shows is reported later
     * through the listener.
     */
    @Override
    public boolean show(Activity activity) {
        AdLog.d("third", "[Tradplus] [激励] 开始调用show，adId：" + adId);
        if (rewardAd == null || !rewardAd.isReady()) {
            return false;
        }
        AdLog.d("third", "[Tradplus] [激励] 开始show，adId：" + adId);
        rewardAd.showAd(activity, "");
        return true;
    }

    public TradplusRewardAd(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void loadRewardAd(String s, String preConfig) {
        ActivityFollowedMediaBinding.markConfigured(s);
        adId = s;
        AdLog.d("third", "[Tradplus] [激励] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        // The preConfig is only applied here, so a config passed while a TPReward already exists
        // is ignored.
        if (rewardAd == null) {
            rewardAd = new TPReward(context, adId);
            if (preConfig != null) {
                AdLog.d("third", "[Tradplus] [激励] 设置预置策略，adId：" + adId + ", size：" + preConfig.length());
                rewardAd.setDefaultConfig(preConfig);
            }
            if (!rewardAd.isReady()) {
                removeLoadedAdId5();
            }
            rewardAd.setAutoLoadCallback(true);
            rewardAd.setAdListener(new TradplusRewardListener(this, s));
            rewardAd.setAllAdLoadListener(new RewardLoadCallback(this, s));
        } else if (!rewardAd.isReady()) {
            removeLoadedAdId5();
        }
        // The custom params are set on every load, whether the TPReward is new or reused.
        HashMap<String, Object> customParams = new HashMap<>();
        customParams.put("immersive_mode", 1);
        rewardAd.setCustomParams(customParams);
        rewardAd.loadAd();
    }

    public void removeLoadedAdId5() {
        PlatformConfigHolder platformConfigHolder = PlatformConfigHolder.getInstance();
        ActualAdPlatform platform = platformConfigHolder.getPlatform(22);
        if (platform instanceof TradplusPlatform) {
            ((TradplusPlatform) platform).removeLoadedAdId(adId);
        }
    }
}
