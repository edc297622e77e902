/*
 * Forms the shared base of one ad unit: subclasses call the final event methods here, which move
 * the load state, cancel timers, log, send statistics, update placement-strategy bookkeeping and
 * pass each event on to two receivers, the outward OptAdShowListener and the inner
 * ActualAdCallback. Load state starts at NOT_LOAD, and a load result goes out as a normal result
 * only from LOAD_PENDING; the load methods are synchronized, so the check and the change of that
 * state do not interleave. Timestamps set at load success and show success feed the expiry test
 * and the show, click and close durations. Ecpm figures come from configuration, bids, explicit
 * price updates and paid-revenue records, and are copied, optionally weighted, onto the outward
 * info.
 */
package com.jalvator.ads.optActualAd.ad;

import app.ads.support.AdHelper;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.callback.DispatchTask;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptAdPlatform;
import com.jalvator.ads.optAdApi.bean.OptAdSceneType;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import app.visibility.AppContextHolder;

import strategy.InterstitialAdImpl;
import app.ads.AdRequester;
import strategy.AdSourceHelper;
import app.ads.AdConsumptionUtils;
import app.ads.BidUtils;
import strategy.AdStatsUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import state.LoadState;

import app.ads.callback.ActualAdCallback;

import app.bid.BidResult;

import executor.ExecutorUtil;

import revenue.AdPaidRecord;

import stats.StatsReporter;
import report.ReportDispatcher;

import event.ReportEvent;

/**
 * Most methods here are final; isExpired is the one a subclass can override, alongside the
 * abstract members.
 */
public abstract class ActualAd implements IRenderView {
    public final int adType;
    public final int platformId;
    public final String adId;

    /**
     * Label placed at the front of every callback log line, so lines from different units can be
     * told apart; a null label prints as "null".
     */
    public String adTag;
    /**
     * Outward-facing info handed to the listener; its ecpm, precision, sub-platform id and
     * position id are written by the methods below.
     */
    public final OptAdInfo adInfo;
    /** The same info, under the name the ad loaders read it by. */
    public final OptAdInfo optAdInfo;

    // 内部使用的总入口回调
    public final ActualAdCallback internalCallback;
    /**
     * Outward receiver; when null, each event is only logged as a failed outward callback, and the
     * internal callback and statistics still run.
     */
    public OptAdShowListener listener;
    /**
     * Per-unit configuration and pricing data; when null, most event methods skip statistics and
     * strategy bookkeeping, but load and show results still reach the callbacks.
     */
    public OptAdInfoInner adInfoInner;
    /**
     * Moves to LOAD_FAILED or LOAD_SUCCESS in the load callbacks; this class never sets
     * LOAD_PENDING itself, yet normal delivery of a load result requires it.
     */
    public LoadState loadState = LoadState.NOT_LOAD;

    /**
     * Copied into show, click, reward, close and paid reports; set it through setPositionId so the
     * outward info gets it too.
     */
    public String positionId;

    /**
     * Sent only with show and paid reports.
     */
    public OptAdSceneType sceneType;

    // 加载超时控制
    public RunnableScheduledFuture<?> loadTimeoutFuture;
    /**
     * Delay, counted in unit (seconds), before startShowTimeout fails a show; with 5, a show that
     * has neither succeeded nor failed five seconds after the timer starts is failed.
     */
    public long showTimeoutSeconds = 5L;
    public final TimeUnit unit = TimeUnit.SECONDS;

    // 展示超时控制
    public RunnableScheduledFuture<?> showTimeoutFuture;

    // 加载成功时间
    public long loadSuccessTime = 0;

    // 加载开始时间
    public long loadStartTime = 0;

    // 显示开始时间
    public long showStartTime = 0;
    // 显示时耗
    public long showDuration = 0;

    // 点击时耗
    public long clickStartTime = 0;
    public long clickDuration = 0;

    // 缓存过期时间
    public long expireMillis = 20 * 60 * 1000L;

    // 展示及收益上报使用的标识
    public final UUID uuid = UUID.randomUUID();

    /**
     * Set by updateEcpm for platform id 4; once true, a later load success no longer overwrites
     * the outward ecpm with the cached or configured estimate, so an explicit price wins.
     */
    public boolean admobEcpmReported = false;

    // 上报附带的扩展信息
    public String extraInfo;

    public final AtomicBoolean destroyed = new AtomicBoolean(false);


    /**
     * Creates the outward info once and aliases it as optAdInfo, so writes through either field
     * reach the same object; the callback may be null, and every forward to it is null-checked.
     */
    public ActualAd(int adType, int platformId, String adId, ActualAdCallback callback) {
        this.adType = adType;
        this.platformId = platformId;
        this.adId = adId;
        this.adInfo = new OptAdInfo();
        this.optAdInfo = this.adInfo;
        this.internalCallback = callback;
    }

    /**
     * Keeps the field and the outward info's position id in step; assigning the field directly
     * would leave the listener's info with the old value.
     */
    public final void setPositionId(String positionId) {
        this.positionId = positionId;
        this.adInfo.setPositionId(positionId);
    }

    /**
     * Hands the unit data to the strategy that matches its placement mode; any other mode, or no
     * unit data, does nothing.
     */
    public final void applyPlacementStrategy() {
        if (adInfoInner == null) {
            return;
        }
        if (adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
            AdRequester.applyStrategy(adInfoInner);
        } else if (adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
            AdSourceHelper.applyStrategy(adInfoInner);
        }
    }

    public abstract void fillExtras(@NonNull HashMap<String, Object> extraMap);

    /**
     * Adds floor and price extras chosen by platform id. For id 20 the floor goes in as a plain
     * decimal string. For id 4 the floor is shifted two places and rounded up: 1.234 becomes
     * 123.4, then 124, stored as "124"; a floor of zero or less stores an empty string, and the
     * server ecpm is stored as returned. Ids 6 and 19 get the whole data object; any other id adds
     * nothing.
     */
    @NonNull
    public final void putCpmExtras(@NonNull HashMap<String, Object> extraMap) {
        if (adInfoInner == null) {
            return;
        }
        int platformId = adInfoInner.getPlatformId();
        if (platformId == 20) {
            extraMap.put("arg_cpm_for_floor", String.valueOf(adInfoInner.getCpmValueForFloor()));
        } else if (platformId == 4) {
            if (adInfoInner.getCpmValueForFloor() > 0) {
                int cpmFloor = BigDecimal.valueOf(adInfoInner.getCpmValueForFloor()).movePointRight(2)
                        .setScale(0, RoundingMode.CEILING).intValue();
                extraMap.put("arg_cpm_for_floor", String.valueOf(cpmFloor));
            } else {
                extraMap.put("arg_cpm_for_floor", "");
            }
            extraMap.put("arg_cpm_for_server", adInfoInner.getEcpm());
        } else if (platformId == 6 || platformId == 19) {
            extraMap.put("arg_ad_data_info", adInfoInner);
        }
    }

    /**
     * 移除展示超时
     */
    public final void cancelShowTimeout() {
        // Clearing the reference after cancelling makes a repeated call, or one with no timer
        // pending, a no-op.
        if (showTimeoutFuture != null) {
            ExecutorUtil.cancel(showTimeoutFuture);
        }
        showTimeoutFuture = null;
    }

    @Override
    @Keep
    public abstract void destroy();

    /**
     * Returns the bid result carried by the unit data, or null when there is no unit data.
     */
    @Nullable
    public final BidResult getBidInfo() {
        if (adInfoInner != null) {
            return adInfoInner.getBidInfo();
        }
        return null;
    }

    /**
     * Looks up the wrapped instance whose adn id matches; a negative id yields null. When no entry
     * matches, or the list is null or empty, a fresh instance with that adn id and instance id -1
     * is returned without being added to the list, so any id of zero or more gets a non-null
     * result whose getAdnId equals the argument. Requires adInfoInner to be set.
     */
    @Nullable
    public final OptAdInfoInner.WrappedInstance getWrappedInstance(int adnId) {
        if (adnId < 0) {
            return null;
        }
        if (adInfoInner.getWrappedInstances() != null && !adInfoInner.getWrappedInstances().isEmpty()) {
            for (OptAdInfoInner.WrappedInstance wrappedInstance : adInfoInner.getWrappedInstances()) {
                if (wrappedInstance.getAdnId() == adnId) {
                    return wrappedInstance;
                }
            }
        }
        OptAdInfoInner.WrappedInstance wrappedInstance = new OptAdInfoInner.WrappedInstance();
        wrappedInstance.setAdnId(adnId);
        wrappedInstance.setInstanceId(-1);
        return wrappedInstance;
    }

    /**
     * 缓存有效期判断
     */
    public boolean isExpired() {
        // A unit that never loaded (time 0) counts as fresh.
        if (loadSuccessTime <= 0) {
            return false;
        }
        // Wall-clock age against expireMillis: with the default 1,200,000 ms, a unit loaded at
        // time T expires at exactly T + 1,200,000 ms, because the test is inclusive.
        return (System.currentTimeMillis() - loadSuccessTime) >= expireMillis;
    }

    public final boolean isLoadSuccess() {
        return loadState == LoadState.LOAD_SUCCESS;
    }

    /**
     * Logs the failure, records failure statistics for error code -1001, then moves a pending load
     * to LOAD_FAILED. It shares the lock with the success methods, so whichever of a failure and a
     * success runs first consumes LOAD_PENDING and the other sees a settled state.
     */
    public final synchronized void onLoadFail(int errorCode, int thirdPartyErrorCode, String errorMsg) {
        if (adInfoInner == null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调loadAdFail，类型：" + adType
                    + " 平台：" + platformId + " adId：" + adId
                    + " errorCode：" + errorCode + " thirdCode：" + thirdPartyErrorCode + "errorMsg：" + errorMsg);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调loadAdFail | instanceId : " + adInfoInner.getInstanceId()
                    + " | adId : " + adInfoInner.getAdId() + " | 平台 : " + adInfoInner.getPlatformId()
                    + " | 类型 : " + adInfoInner.getAdType() + " | errorCode : " + errorCode + " | thirdCode : " + thirdPartyErrorCode
                    + " | errorMsg : " + errorMsg);
        }
        // For -1001, statistics and strategy failure bookkeeping run even when the load is no
        // longer pending, since they come before the state check. Elapsed time is nanoTime minus
        // loadStartTime divided by 1,000,000, so loadStartTime must come from System.nanoTime; a
        // gap of 2,500,000,000 ns gives 2500 ms.
        if (errorCode == -1001 && this.adInfoInner != null) {
            StatsReporter.reportLoad(this.adInfoInner, (System.nanoTime() - this.loadStartTime) / 1000000, null, false);
            // Platform id 7 reaches the strategy only for ad type 2 with third-party code 1037;
            // every other platform reaches it whenever its mode is one of the two mix modes.
            if (platformId != 7) {
                if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                    AdRequester.onLoadFailed(this.adInfoInner, this.adInfoInner.getInstanceId());
                } else if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
                    AdSourceHelper.onLoadFailed(this.adInfoInner);
                }
            } else if (adType == 2 && thirdPartyErrorCode == 1037) {
                if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                    AdRequester.onLoadFailed(this.adInfoInner, this.adInfoInner.getInstanceId());
                } else if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
                    AdSourceHelper.onLoadFailed(this.adInfoInner);
                }
            }
        }

        // A failure after the load already failed, succeeded or was never pending stops here, so
        // the internal callback hears at most one failure per pending period and none after a
        // success.
        if (loadState != LoadState.LOAD_PENDING) {
            return;
        }
        // The load timer is cancelled only on this pending path; the -1001 statistics above leave
        // it alone.
        if (loadTimeoutFuture != null) {
            ExecutorUtil.cancel(loadTimeoutFuture);
        }
        loadTimeoutFuture = null;
        loadState = LoadState.LOAD_FAILED;
        if (internalCallback != null) {
            internalCallback.onAdLoadFailed(adType, errorCode, thirdPartyErrorCode, errorMsg);
        }
    }

    public final void notifyAdLoaded() {
        if (internalCallback != null) {
            internalCallback.onAdLoaded();
        }
    }


    /**
     * Queues a revenue record for dispatch on the executor. A null record, or one whose value is
     * not above zero (NaN included, because the test is negated), is replaced by one built from
     * the unit data: its real ecpm, its precision and USD, or, when a bid result exists, the bid
     * price and currency with precision 1. Nothing is queued when the application context is
     * unavailable, or when the record is unusable and there is no unit data.
     */
    public final void onEcpmUpdate(AdPaidRecord ecpm) {
        if (ecpm == null || !(ecpm.value > 0)) {
            if (adInfoInner != null) {
                double price = adInfoInner.getRealEcpm();
                int precision = adInfoInner.getPrecision();
                String currency = "USD";
                if (adInfoInner.getBidInfo() != null) {
                    price = adInfoInner.getBidInfo().price;
                    currency = adInfoInner.getBidInfo().currency;
                    precision = 1;
                }
                adInfoInner.getAdType();
                AdPaidRecord adPaidRecord = new AdPaidRecord(price, currency, precision, "", -1);
                adInfoInner.getPlacementAdType();
                Context context = AppContextHolder.getInstance().getContext();
                if (context != null) {
                    ExecutorUtil.execute(new DispatchTask(10, context, adPaidRecord));
                }
            }
        } else {
            if (adInfoInner != null) {
                adInfoInner.getPlacementAdType();
            }
            Context context = AppContextHolder.getInstance().getContext();
            if (context != null) {
                ExecutorUtil.execute(new DispatchTask(10, context, ecpm));
            }
        }
    }

    /**
     * Delivers a successful show in a fixed order: outward listener, show statistics tagged with
     * uuid, strategy bookkeeping, internal callback, then the instance ecpm save. The show timer
     * is cancelled first, so it cannot fire onShowFailed after this success.
     */
    public final void onShowSuccess() {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowSuccess，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId);
        cancelShowTimeout();
        // showStartTime is stamped when loading succeeds, so this measures from load success to
        // show unless it was stamped again; stamps 1,800,000,000 ns apart give 1800 ms.
        showDuration = (System.nanoTime() - showStartTime) / 1000000;
        // Click and close durations are measured from this stamp.
        clickStartTime = System.nanoTime();
        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowSuccess，对外回调成功-----------------");
            listener.onAdShowSuccess(adInfo);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowSuccess，对外回调失败-----------------");
        }

        if (this.adInfoInner != null) {
            StatsReporter.reportShow(adInfoInner, adInfo, positionId,
                    sceneType, showDuration, uuid.toString(), null, true, extraInfo);
            if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                int platformId = this.adInfoInner.getPlatformId();
                int adType = this.adInfoInner.getAdType();
                long instanceId = this.adInfoInner.getInstanceId();
                OptAdInfoInner adData = this.adInfoInner;
                // Any Throwable from this bookkeeping is swallowed so that the internal callback
                // and the ecpm save below still run.
                try {
                    Context context = AppContextHolder.getInstance().getContext();
                    AdConsumptionUtils.recordShow(context, platformId, adType, instanceId);
                    InterstitialAdImpl.getInstance().onAdShown(adData);
                } catch (Throwable ignored) {
                }
            } else if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
                AdSourceHelper.onAdShown(this.adInfoInner);
            }
        }

        if (internalCallback != null) {
            internalCallback.onAdShowSuccess(adType, this);
        }

        // Platform id 4 is skipped here; its instance ecpm is saved from onAdmobPingBack when the
        // paid record's source matches that platform's name.
        if (this.adInfoInner != null && this.adInfoInner.getPlatformId() != 4) {
            AdHelper.saveInstanceEcpm(this.adInfoInner.getInstanceId(), this.adInfoInner.getRealEcpm());
        }
        if (this.adInfoInner != null) {
            AdLog.d("admob_ecpm", "Adid:" + adId + " show时ECPM(外):" + adInfo.getEcpm());
        }
    }

    /**
     * Same sequence as onShowSuccess, but the sub-platform id is stored on the outward info before
     * the listener sees it, and the show report carries the matching wrapped instance (null for a
     * negative id).
     */
    public final void onShowSuccessWithSubPlatform(int subPlatform) {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowSuccess，类型：" + adType
                + " 平台：" + platformId + " 子平台：" + subPlatform + " adId：" + adId);
        adInfo.setSubPlatformId(subPlatform);
        cancelShowTimeout();
        showDuration = (System.nanoTime() - showStartTime) / 1000000;
        clickStartTime = System.nanoTime();
        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowSuccess，对外回调成功-----------------");
            listener.onAdShowSuccess(adInfo);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowSuccess，对外回调失败-----------------");
        }

        if (this.adInfoInner != null) {
            OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(subPlatform);
            StatsReporter.reportShow(adInfoInner, adInfo, positionId,
                    sceneType, showDuration, uuid.toString(), wrappedInstance, true, extraInfo);
            if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                int platformId = this.adInfoInner.getPlatformId();
                int adType = this.adInfoInner.getAdType();
                long instanceId = this.adInfoInner.getInstanceId();
                OptAdInfoInner adData = this.adInfoInner;
                try {
                    Context context = AppContextHolder.getInstance().getContext();
                    AdConsumptionUtils.recordShow(context, platformId, adType, instanceId);
                    InterstitialAdImpl.getInstance().onAdShown(adData);
                } catch (Throwable ignored) {
                }
            } else if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
                AdSourceHelper.onAdShown(this.adInfoInner);
            }
        }

        if (internalCallback != null) {
            internalCallback.onAdShowSuccess(adType, this);
        }

        if (this.adInfoInner != null && this.adInfoInner.getPlatformId() != 4) {
            AdHelper.saveInstanceEcpm(this.adInfoInner.getInstanceId(), this.adInfoInner.getRealEcpm());
        }
        if (this.adInfoInner != null) {
            AdLog.d("admob_ecpm", "Adid:" + adId + " show时ECPM(外):" + adInfo.getEcpm());
        }
    }

    /**
     * Like the two forwarders below, only relays to the internal callback when one is present,
     * with no logging, state change or statistics.
     */
    public final void notifyShowEcpm(double ecpm) {
        if (internalCallback != null) {
            internalCallback.onAdRevenueReport(ecpm);
        }
    }

    public final void notifyShowClosed() {
        if (internalCallback != null) {
            internalCallback.onAdClosed();
        }
    }

    public final void notifyClickEcpm(double ecpm) {
        if (internalCallback != null) {
            internalCallback.onClickEcpm(ecpm);
        }
    }

    /**
     * clickDuration runs from the show success stamp; a click under 2500 ms is also sent as a fast
     * click on top of the normal click report, so 1800 ms yields both reports and 3000 ms only the
     * click. The time since load sent with it is wall-clock now minus loadSuccessTime.
     */
    public final void onAdClicked() {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClicked，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId);
        clickDuration = (System.nanoTime() - clickStartTime) / 1000000;
        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClicked，对外回调成功-----------------");
            listener.onAdClicked(adInfo);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClicked，对外回调失败-----------------");
        }

        if (internalCallback != null) {
            internalCallback.onAdClicked(adType, this);
        }

        StatsReporter.reportClick(adInfoInner, positionId, null, clickDuration,
                System.currentTimeMillis() - loadSuccessTime, extraInfo);
        if (clickDuration < 2500) {
            StatsReporter.reportFastClick(adInfoInner, positionId, null, clickDuration, extraInfo);
        }
    }

    /**
     * Matches onAdClicked, adding the sub-platform's wrapped instance to both reports; without
     * unit data the lookup is skipped and null is passed. Unlike the show variant, the outward
     * info's sub-platform id is not set here.
     */
    public final void onAdClickedWithSubPlatform(int subPlatform) {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClicked，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId);
        clickDuration = (System.nanoTime() - clickStartTime) / 1000000;
        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClicked，对外回调成功-----------------");
            listener.onAdClicked(adInfo);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClicked，对外回调失败-----------------");
        }

        if (internalCallback != null) {
            internalCallback.onAdClicked(adType, this);
        }

        OptAdInfoInner.WrappedInstance wrappedInstance = adInfoInner != null ? getWrappedInstance(subPlatform) : null;

        StatsReporter.reportClick(adInfoInner, positionId, wrappedInstance, clickDuration,
                System.currentTimeMillis() - loadSuccessTime, extraInfo);
        if (clickDuration < 2500) {
            StatsReporter.reportFastClick(adInfoInner, positionId, wrappedInstance, clickDuration, extraInfo);
        }
    }

    /**
     * Sends a close report before notifying either receiver; its duration runs from the show
     * success stamp, not from a click, because clicks read clickStartTime without resetting it.
     * Without unit data the report is skipped, but both callbacks still run.
     */
    public final void onAdClose() {
        long closeClickDuration = (System.nanoTime() - clickStartTime) / 1000000;
        if (adInfoInner != null) {
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.timestamp = -1;
            reportEvent.resultCode = -1;
            reportEvent.action = 28;
            reportEvent.setAdExtraInfo(adInfoInner.getAdExtraInfo());
            reportEvent.extraInfo = extraInfo;
            reportEvent.instanceId = adInfoInner.getInstanceId();
            reportEvent.positionId = positionId;
            reportEvent.platformId = adInfoInner.getPlatformId();
            reportEvent.adType = adInfoInner.getAdType();
            reportEvent.duration = closeClickDuration;
            reportEvent.bidType = adInfoInner.getBidType();
            ReportDispatcher.report(reportEvent);
        }

        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClose，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId);

        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClose，对外回调成功-----------------");
            listener.onAdClose(adInfo);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdClose，对外回调失败-----------------");
        }

        if (internalCallback != null) {
            internalCallback.onAdClose(adType, this);
        }
    }

    /**
     * Cancels the load timer, reports load statistics and strategy bookkeeping, sets an estimated
     * ecpm for platform id 4, stamps loadSuccessTime (wall clock, for expiry) and showStartTime
     * (nanoTime, for show duration), then sets LOAD_SUCCESS. A pending load is reported through
     * onLoadSuccess on the internal callback; a success arriving in any other state, such as after
     * a failure was delivered, still becomes LOAD_SUCCESS but goes out through onLateLoadSuccess
     * instead.
     */
    public final synchronized void onLoadSuccess() {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调loadAdSuccess，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId);
        if (loadTimeoutFuture != null) {
            ExecutorUtil.cancel(loadTimeoutFuture);
        }
        loadTimeoutFuture = null;

        if (this.adInfoInner != null) {
            StatsReporter.reportLoad(this.adInfoInner, (System.nanoTime() - this.loadStartTime) / 1000000, null, true);
            if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                OptAdInfoInner adData = this.adInfoInner;
                long instanceId = adData.getInstanceId();
                int platformId = this.adInfoInner.getPlatformId();
                int adType = this.adInfoInner.getAdType();
                // Failures in this bookkeeping are swallowed, so the stamps and state change below
                // are still reached.
                try {
                    Context context = AppContextHolder.getInstance().getContext();
                    BidUtils.saveLoadResult(context, adData, instanceId, true);
                    AdConsumptionUtils.recordLoadSuccess(context, platformId, adType, instanceId);
                    AdStatsUtils.updateStats(context, instanceId, 0);
                } catch (Throwable ignored) {
                }

            } else if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
                AdSourceHelper.onLoadSuccess(this.adInfoInner);
            }

            // Picks the estimate: a cached value above 1e-12 under key adId + "_4" wins, else the
            // pure ecpm if it is at least 1e-12, else the configured ecpm. A weight above zero
            // scales it, so 2.0 with weight 0.8 gives 1.6; a weight of zero or less leaves 2.0.
            // Skipped once updateEcpm has set admobEcpmReported.
            if (adInfoInner.getPlatformId() == 4) {
                if (!admobEcpmReported) {
                    double factorByWeights = adInfoInner.getCpmValueWeights();
                    String key = adId + "_" + String.valueOf(4);
                    double ecpmVale;
                    double firstEcpm = AdmobEcpmUtil.getInstance().getEcpm(key);
                    if (firstEcpm > 0.000000000001) {
                        ecpmVale = firstEcpm;
                    } else {
                        double secondEcpm = adInfoInner.getPureEcpm();
                        if (secondEcpm < 0.000000000001) {
                            ecpmVale = adInfoInner.getEcpm();
                        } else {
                            ecpmVale = secondEcpm;
                        }
                    }
                    AdLog.d("admob_ecpm", "Adid:" + adId + " 加载成功，设置Admob自己预估ECPM:" + ecpmVale);
                    if (factorByWeights <= 0) {
                        adInfo.setEcpm(ecpmVale);
                        if (internalCallback != null) {
                            internalCallback.onEcpmUpdated(ecpmVale);
                        }
                    } else {
                        adInfo.setEcpm(factorByWeights * ecpmVale);
                        if (internalCallback != null) {
                            internalCallback.onEcpmUpdated(ecpmVale * factorByWeights);
                        }
                    }
                }
            }
        }
        // Stamped on every success, late ones included, so expiry and show duration restart from
        // the latest success.
        this.loadSuccessTime = System.currentTimeMillis();
        this.showStartTime = System.nanoTime();

        // Not pending means the result already went out or was never awaited; the state still
        // becomes LOAD_SUCCESS so that isLoadSuccess reports a loaded ad.
        if (loadState != LoadState.LOAD_PENDING) {
            this.loadState = LoadState.LOAD_SUCCESS;
            if (internalCallback != null) {
                internalCallback.onLateLoadSuccess();
            }
            return;
        }
        this.loadState = LoadState.LOAD_SUCCESS;
        if (internalCallback != null) {
            internalCallback.onLoadSuccess(adType, platformId, this);
        }
    }

    /**
     * Same as onLoadSuccess, but first stores the sub-platform id on the outward info and attaches
     * the matching wrapped instance to the load report.
     */
    public final synchronized void onLoadSuccessWithSubPlatform(int subPlatform) {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调loadAdSuccess，类型：" + adType
                + " 平台：" + platformId + " 子平台：" + subPlatform + " adId：" + adId);
        if (loadTimeoutFuture != null) {
            ExecutorUtil.cancel(loadTimeoutFuture);
        }
        loadTimeoutFuture = null;

        if (adInfo != null) {
            adInfo.setSubPlatformId(subPlatform);
        }

        if (adInfoInner != null) {
            OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(subPlatform);
            StatsReporter.reportLoad(this.adInfoInner, (System.nanoTime() - this.loadStartTime) / 1000000, wrappedInstance, true);
            if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                OptAdInfoInner adData = this.adInfoInner;
                long instanceId = adData.getInstanceId();
                int platformId = this.adInfoInner.getPlatformId();
                int adType = this.adInfoInner.getAdType();
                try {
                    Context context = AppContextHolder.getInstance().getContext();
                    BidUtils.saveLoadResult(context, adData, instanceId, true);
                    AdConsumptionUtils.recordLoadSuccess(context, platformId, adType, instanceId);
                    AdStatsUtils.updateStats(context, instanceId, 0);
                } catch (Throwable ignored) {
                }

            } else if (this.adInfoInner.getPlacementStrategyMode() == ControllerData.STRATEGY_MODE_MIX_LITE) {
                AdSourceHelper.onLoadSuccess(this.adInfoInner);
            }

            if (adInfoInner.getPlatformId() == 4) {
                if (!admobEcpmReported) {
                    double factorByWeights = adInfoInner.getCpmValueWeights();
                    String key = adId + "_" + String.valueOf(4);
                    double firstEcpm = AdmobEcpmUtil.getInstance().getEcpm(key);
                    double ecpmVale;
                    if (firstEcpm > 0.000000000001) {
                        ecpmVale = firstEcpm;
                    } else {
                        double secondEcpm = adInfoInner.getPureEcpm();
                        if (secondEcpm < 0.000000000001) {
                            ecpmVale = adInfoInner.getEcpm();
                        } else {
                            ecpmVale = secondEcpm;
                        }
                    }
                    AdLog.d("admob_ecpm", "Adid:" + adId + " 加载成功，设置Admob自己预估ECPM:" + ecpmVale);
                    if (factorByWeights <= 0) {
                        adInfo.setEcpm(ecpmVale);
                        if (internalCallback != null) {
                            internalCallback.onEcpmUpdated(ecpmVale);
                        }
                    } else {
                        adInfo.setEcpm(factorByWeights * ecpmVale);
                        if (internalCallback != null) {
                            internalCallback.onEcpmUpdated(ecpmVale * factorByWeights);
                        }
                    }
                }
            }
        }
        this.loadSuccessTime = System.currentTimeMillis();
        this.showStartTime = System.nanoTime();

        if (loadState != LoadState.LOAD_PENDING) {
            this.loadState = LoadState.LOAD_SUCCESS;
            if (internalCallback != null) {
                internalCallback.onLateLoadSuccess();
            }
            return;
        }
        this.loadState = LoadState.LOAD_SUCCESS;
        if (internalCallback != null) {
            internalCallback.onLoadSuccess(adType, platformId, this);
        }
    }

    /**
     * Applies an explicit price. For platform id 4 only the outward info changes, weighted when
     * the weight is above zero, and admobEcpmReported is set so a load success cannot replace it;
     * receivers get onEcpmUpdated with the weighted value. Other platforms also store the
     * unweighted price and precision 1 on the unit data and signal onEcpmChanged, which carries no
     * value. Price 3.0 with weight 0.5 shows 1.5 outward. Does nothing without unit data.
     */
    public final void updateEcpm(double price) {
        if (adInfoInner != null) {
            double factorByWeights = adInfoInner.getCpmValueWeights();
            if (adInfoInner.getPlatformId() == 4) {
                admobEcpmReported = true;
                if (factorByWeights <= 0) {
                    adInfo.setEcpm(price);
                } else {
                    adInfo.setEcpm(factorByWeights * price);
                }
                adInfo.setPrecision(1);
                if (internalCallback != null) {
                    if (factorByWeights <= 0) {
                        internalCallback.onEcpmUpdated(price);
                    } else {
                        internalCallback.onEcpmUpdated(price * factorByWeights);
                    }
                }
            } else {
                adInfoInner.setEcpm(price);
                adInfoInner.setPrecision(1);
                if (factorByWeights <= 0) {
                    adInfo.setEcpm(price);
                } else {
                    adInfo.setEcpm(price * factorByWeights);
                }
                adInfo.setPrecision(1);
                if (internalCallback != null) {
                    internalCallback.onEcpmChanged();
                }
            }

        }
    }

    /**
     * Passes the reward amount to the listener and reports it; unlike show and click, the internal
     * callback is not told.
     */
    public final void onAdReward(int amount) {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdReward，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId);
        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdReward，对外回调成功-----------------");
            listener.onAdReward(adInfo, amount);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdReward，对外回调失败-----------------");
        }
        if (this.adInfoInner != null) {
            StatsReporter.reportReward(this.adInfoInner, this.positionId, null, amount, extraInfo);
        }
    }

    /**
     * Adds the sub-platform's wrapped instance to the reward report; the outward info is left as
     * it is.
     */
    public final void onAdRewardWithSubPlatform(int amount, int subPlatform) {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdReward，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId);
        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdReward，对外回调成功-----------------");
            listener.onAdReward(adInfo, amount);
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdReward，对外回调失败-----------------");
        }
        if (this.adInfoInner != null) {
            OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(subPlatform);
            StatsReporter.reportReward(this.adInfoInner, this.positionId, wrappedInstance, amount, extraInfo);
        }
    }

    /**
     * Cancels the show timer, which also covers the call made by that timer itself, and reports a
     * failed show with showDuration as last set: 0 unless an earlier show succeeded. The listener
     * then gets an OptAdError built from the three arguments, and the internal callback is told
     * last.
     */
    public final void onShowFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) {
        AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowFailed，类型：" + adType
                + " 平台：" + platformId + " adId：" + adId
                + " errorCode：" + errorCode + " thirdCode：" + thirdPartyErrorCode + " errorMsg：" + errorMsg);
        cancelShowTimeout();
        if (this.adInfoInner != null) {
            StatsReporter.reportShow(this.adInfoInner, adInfo, positionId,
                    sceneType, showDuration, uuid.toString(), null, false, extraInfo);
        }

        if (listener != null) {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowFailed，对外回调成功-----------------");
            listener.onAdShowFailed(adInfo, new OptAdError(errorCode, thirdPartyErrorCode, errorMsg));
        } else {
            AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdShowFailed，对外回调失败-----------------");
        }

        if (internalCallback != null) {
            internalCallback.onAdShowFailed(adType, errorCode, thirdPartyErrorCode, errorMsg, this);
        }
    }

    /**
     * Call when a show begins: with the default of 5 seconds, no result within 5 s produces a show
     * failure with the timeout code and third-party code 0, while a success or failure before then
     * cancels the timer.
     */
    public final void startShowTimeout() {
        //上一个未处理完的移除
        cancelShowTimeout();

        // 超时仍未回调展示结果，就触发onAdShowFailed
        showTimeoutFuture = ExecutorUtil.schedule(new Runnable() {
            @Override
            public void run() {
                int errorCode = OptAdErrorEnum.ERROR_SHOW_ERROR_TIME_OUT.getCode();
                String errorMsg = OptAdErrorEnum.ERROR_SHOW_ERROR_TIME_OUT.getMsg();
                ActualAd.this.onShowFailed(errorCode, 0, errorMsg);
            }
        }, showTimeoutSeconds, unit);
    }

    /**
     * Admob收益回调
     */
    public final void onAdmobPingBack(AdPaidRecord adPaidRecord) {
        if (adPaidRecord == null) {
            return;
        }
        OptAdInfoInner adInfoInner = this.adInfoInner;
        UUID uuid = this.uuid;
        OptAdInfo optAdInfo = this.adInfo;
        int adnId = adPaidRecord.adnId;

        // For platform ids 26, 22 and 20, handled in turn below, a record is taken only when its
        // adn id is 4: getWrappedInstance returns null for negative ids and otherwise an instance
        // carrying the same id, so the check equals adnId == 4. Such a record is reported, copied
        // to the outward info and sent to the listener, then the method returns early, skipping
        // the internal callback and the ecpm caching below. Other adn ids fall through.
        if (adInfoInner != null && adInfoInner.getPlatformId() == 26) {
            OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(adnId);
            if (wrappedInstance != null && wrappedInstance.getAdnId() == 4) {
                StatsReporter.reportAdmobPaid(this.adInfoInner, this.positionId, this.sceneType,
                        uuid.toString(), adPaidRecord.value, adPaidRecord.sourceInfo, wrappedInstance, this.extraInfo);
                optAdInfo.setEcpm(adPaidRecord.value);
                if (listener != null) {
                    AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdmobPingBack，对外回调成功-----------------");
                    listener.onAdmobPingBack(optAdInfo);
                } else {
                    AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdmobPingBack，对外回调失败-----------------");
                }
                return;
            }
        }

        // TRADPLUS
        if (adInfoInner != null && adInfoInner.getPlatformId() == 22) {
            OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(adnId);
            if (wrappedInstance != null && wrappedInstance.getAdnId() == 4) {
                StatsReporter.reportAdmobPaid(this.adInfoInner, this.positionId, this.sceneType,
                        uuid.toString(), adPaidRecord.value, adPaidRecord.sourceInfo, wrappedInstance, this.extraInfo);
                optAdInfo.setEcpm(adPaidRecord.value);
                if (listener != null) {
                    AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdmobPingBack(TRADPLUS)，对外回调成功-----------------");
                    listener.onAdmobPingBack(optAdInfo);
                } else {
                    AdLog.d("callback", "[" + adTag + "] [中间层] TRADPLUS 回调onAdmobPingBack(TRADPLUS)，对外回调失败-----------------");
                }
                return;
            }
        }

        // MAX
        if (adInfoInner != null && adInfoInner.getPlatformId() == 20) {
            OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(adnId);
            if (wrappedInstance != null && wrappedInstance.getAdnId() == 4) {
                StatsReporter.reportAdmobPaid(this.adInfoInner, this.positionId, this.sceneType,
                        uuid.toString(), adPaidRecord.value, adPaidRecord.sourceInfo, wrappedInstance, this.extraInfo);
                optAdInfo.setEcpm(adPaidRecord.value);
                if (listener != null) {
                    AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdmobPingBack(MAX)，对外回调成功-----------------");
                    listener.onAdmobPingBack(optAdInfo);
                } else {
                    AdLog.d("callback", "[" + adTag + "] [中间层] MAX 回调onAdmobPingBack(MAX)，对外回调失败-----------------");
                }
                return;
            }
        }

        // Records for platform id 4 itself are reported for any adn id, with a null wrapped
        // instance when it is negative, and do not return, so they go on to the internal callback
        // and caching.
        if (adInfoInner != null && adInfoInner.getPlatformId() == 4) {
            OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(adnId);
            StatsReporter.reportAdmobPaid(this.adInfoInner, this.positionId, this.sceneType,
                    uuid.toString(), adPaidRecord.value, adPaidRecord.sourceInfo, wrappedInstance, this.extraInfo);
            optAdInfo.setEcpm(adPaidRecord.value);
            if (listener != null) {
                AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdmobPingBack，对外回调成功-----------------");
                listener.onAdmobPingBack(optAdInfo);
            } else {
                AdLog.d("callback", "[" + adTag + "] [中间层] 回调onAdmobPingBack，对外回调失败-----------------");
            }
        }

        // Every record that reaches this point is passed to the internal callback, whatever its
        // platform.
        if (this.internalCallback != null) {
            this.internalCallback.onAdPaidRecord(adPaidRecord, this);
        }

        // Caching applies only when the record's source equals the name of platform id 4: the
        // value is saved as the instance ecpm, then passed to the ecpm cache's calculateEcpm,
        // whose result is stored.
        if (this.adInfoInner != null) {
            String admobPlatformName = OptAdPlatform.getPlatFormName(4);
            if (adPaidRecord.sourceInfo.equals(admobPlatformName)) {
                AdHelper.saveInstanceEcpm(this.adInfoInner.getInstanceId(), adPaidRecord.value);
                // A negative adn id updates the unit's own figures: its ecpm is recalculated under
                // key adId and its pure ecpm under adId + "_4", the key onLoadSuccess reads when
                // adInfoInner's adId equals the field adId. A non-negative adn id updates the
                // matching wrapped instance under key adId + "_" + adnId, for example "abc_7" for
                // adn id 7.
                if (adnId < 0) {
                    AdLog.d("admob_ecpm", "Adid:" + this.adInfoInner.getAdId() + " 准备更新ECPM:" + adPaidRecord.value);
                    double fixEcpm2 = AdmobEcpmUtil.getInstance().calculateEcpm(this.adInfoInner.getAdId(), adPaidRecord.value);
                    this.adInfoInner.setEcpm(fixEcpm2);

                    String key = this.adInfoInner.getAdId() + "_" + String.valueOf(4);
                    AdLog.d("admob_ecpm", "Adid:" + key + " 准备更新自身的ECPM:" + adPaidRecord.value);
                    double ecpmFromCache =  AdmobEcpmUtil.getInstance().calculateEcpm(key, adPaidRecord.value);
                    this.adInfoInner.setPureEcpm(ecpmFromCache);
                } else {
                    String key = this.adInfoInner.getAdId() + "_" + String.valueOf(adnId);
                    AdLog.d("admob_ecpm", "Adid:" + key + " 准备更新套的ECPM:" + adPaidRecord.value);
                    double ecpmFromCache = AdmobEcpmUtil.getInstance().calculateEcpm(key, adPaidRecord.value);
                    OptAdInfoInner.WrappedInstance wrappedInstance = getWrappedInstance(adnId);
                    if (wrappedInstance != null) {
                        wrappedInstance.setEcpm(ecpmFromCache);
                    }
                }

            }
        }
    }
}
