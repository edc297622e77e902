/*
 * Splits a placement's ad entries by bid type and starts the two bid flows: entries of bid type 1
 * go into one server-side HTTP request, entries of type 2 into a client-side bid task run on an
 * executor. Both flows report to the shared BidCollector through S2sBidCallback and
 * C2sBidCallback. Each callback sets its own done flag and notifies listeners only when the
 * collector reports itself complete. The server request holds one bid entry per adapter that
 * yields a bidding token, plus device metadata read through the shared DeviceInfoCache.
 */
package app.bid;

import app.platform.CoreUtils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.LongSparseArray;

import app.display.DisplayUtils;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.ad.BaseBidConfig;
import com.jalvator.ads.optBean.net.AdBidReq;
import com.jalvator.ads.optBean.net.AdPlacementData;
import com.jalvator.ads.optUtils.AdIdUtil;

import app.visibility.AppContextHolder;

import app.coroutine.HttpClient;

import app.net.BidServiceLocator;

import app.adapter.AdapterRegistry;

import app.network.NetworkType;

import extra.AdExtraInfo;

import executor.ExecutorUtil;

import java.util.ArrayList;

/**
 * 请求 和 上报
 * s2s、c2s请求bid, 并封装bid上报
 */
public final class BidRequestDispatcher {

    /**
     * Entries whose bid type is neither 1 nor 2 are dropped. The method returns once the HTTP call
     * is enqueued and the c2s task is handed to the executor, so results arrive later through the
     * callbacks.
     */
    public static void dispatchBids(AdPlacementData.AdPlacementRule rule, ArrayList infos, BidCollector bidCollector) {
        Context context = AppContextHolder.getInstance().getContext();

        ArrayList s2sInfos = new ArrayList();
        ArrayList c2sInfos = new ArrayList();
        for (Object info : infos) {
            OptAdInfoInner optAdInfo = (OptAdInfoInner) info;
            if (optAdInfo.getBidType() == 1) {
                s2sInfos.add(optAdInfo);
            } else if (optAdInfo.getBidType() == 2) {
                c2sInfos.add(optAdInfo);
            }
        }
        // With nothing to bid on, the collector gets an empty array at once and neither expected
        // flag is set, so no other report follows for this call.
        if (s2sInfos.isEmpty() && c2sInfos.isEmpty()) {
            bidCollector.notifyListeners(new LongSparseArray());
            return;
        }

        // Set before either flow starts, because a flow's callback may run and call isComplete as
        // soon as that flow is started.
        bidCollector.s2sExpected.set(!s2sInfos.isEmpty());
        bidCollector.c2sExpected.set(!c2sInfos.isEmpty());

        // The label lets an early s2s report break out of this block only, so execution still
        // falls through to the c2s part below.
        s2sBid:
        if (!s2sInfos.isEmpty()) {
            S2sBidCallback S2sBidCallback = new S2sBidCallback(bidCollector);

            // #1 - 执行s2s竞价
            if (TextUtils.isEmpty(rule.getAdExtraInfo().placementKey) || s2sInfos.isEmpty()) {
                // Without a placement key the s2s flow reports null at once; S2sBidCallback treats
                // null as no results but still marks s2s as done.
                S2sBidCallback.onS2sBidsReceived(null);
                break s2sBid;
            }

            // The first entry's extra info goes to the response handler.
            OptAdInfoInner firstInfo = (s2sInfos.size() <= 0) ? null : (OptAdInfoInner) s2sInfos.get(0);
            AdExtraInfo adExtraInfo = (firstInfo == null) ? null : firstInfo.getAdExtraInfo();

            AdBidReq builder = null;

            if (!s2sInfos.isEmpty()) {
                builder = new AdBidReq();

                ArrayList bids = new ArrayList();
                AdBidReq.Metadata metadata = new AdBidReq.Metadata();

                builder.setBids(bids);
                builder.setMetadata(metadata);

                boolean hasNoTestPlatform = false;
                boolean hasTestModeAdn = false;

                for (int i = 0; i < s2sInfos.size(); ++i) {
                    OptAdInfoInner adInfo = (OptAdInfoInner) s2sInfos.get(i);
                    if (adInfo.getBidType() != 1) {
                        continue;
                    }

                    // Platform 12 anywhere in the request forces test to 0 even in debug. For
                    // example, debug on with entries for platform 12 and one other platform gives
                    // test 0, while debug off with only a test-mode platform gives test 1.
                    if (adInfo.getPlatformId() == 12) hasNoTestPlatform = true;

                    if (CoreUtils.isTestModeAdn(adInfo.getPlatformId())) {
                        hasTestModeAdn = true;
                    }
                    BaseActualAdAdapter adapter = AdapterRegistry.getAdapter(adInfo.getPlatformId());
                    String biddingToken = null;

                    if (adapter != null) {
                        BaseBidConfig baseBidConfig = adapter.getBaseBidConfig();
                        if (baseBidConfig != null) {
                            biddingToken = baseBidConfig.getBiddingToken(context);
                        }
                    }

                    // An entry with no adapter, no bid config or an empty token is left out of the
                    // request; if every entry is left out, bids stays empty and nothing is sent.
                    if (TextUtils.isEmpty(biddingToken)) {
                        continue;
                    }

                    AdBidReq.BidData bidData = new AdBidReq.BidData();
                    bidData.setBuyerUid(biddingToken);
                    bidData.setInstanceId(adInfo.getInstanceId());
                    bidData.setPlacementKey(rule.getAdExtraInfo().placementKey);

                    // The slot size depends only on the ad type: 1 gives 320x50, 3 gives 1200x627,
                    // 8 gives 300x250, and any other type gives 768x1024.
                    switch (adInfo.getAdType()) {
                        case 1:
                            bidData.setWidth(320);
                            bidData.setHeight(50);
                            break;
                        case 3:
                            bidData.setWidth(1200);
                            bidData.setHeight(627);
                            break;
                        case 8:
                            bidData.setWidth(300);
                            bidData.setHeight(250);
                            break;
                        default:
                            bidData.setWidth(768);
                            bidData.setHeight(1024);
                            break;
                    }

                    bids.add(bidData);
                }

                // Metadata is filled only when at least one bid entry exists, since an empty
                // request is never sent.
                if (bids.size() > 0) {
                    if ((CoreUtils.isDebugMode() || hasTestModeAdn)) {
                        if (!hasNoTestPlatform) metadata.setTest(1);
                        else metadata.setTest(0);
                    } else {
                        metadata.setTest(0);
                    }

                    String adId;
                    // Each device value is read and cached while holding the lock on
                    // DeviceInfoCache.DEFAULT, so concurrent dispatches do not interleave their
                    // writes to the cache.
                    synchronized (DeviceInfoCache.DEFAULT) {
                        adId = AdIdUtil.getAdId();
                    }
                    metadata.setIfa(adId);
                    metadata.setMake(Build.BRAND);
                    metadata.setModel(Build.MODEL);

                    int width;
                    int height;

                    synchronized (DeviceInfoCache.DEFAULT) {
                        // A non-positive cached width means it has not been read yet, so a zero
                        // reading is taken again on the next request; the same holds for the
                        // height below.
                        if (DeviceInfoCache.DEFAULT.screenWidth <= 0) {
                            DeviceInfoCache.DEFAULT.screenWidth = DisplayUtils.getDisplayMetrics().widthPixels;
                        }
                        width = DeviceInfoCache.DEFAULT.screenWidth;
                    }

                    metadata.setW(width);

                    synchronized (DeviceInfoCache.DEFAULT) {
                        if (DeviceInfoCache.DEFAULT.screenHeight <= 0) {
                            DeviceInfoCache.DEFAULT.screenHeight = DisplayUtils.getDisplayMetrics().heightPixels;
                        }
                        height = DeviceInfoCache.DEFAULT.screenHeight;
                    }

                    metadata.setH(height);
                    metadata.setAppv(CoreUtils.getCachedAppName(context));
                    metadata.setOsv(Build.VERSION.RELEASE);
                    metadata.setApiLevel(Build.VERSION.SDK_INT);

                    String bundleId;
                    synchronized (DeviceInfoCache.DEFAULT) {
                        // An empty cached string counts as unread, so an empty package name,
                        // carrier name or operator code is read again on every request.
                        if (TextUtils.isEmpty(DeviceInfoCache.DEFAULT.bundleId)) {
                            DeviceInfoCache.DEFAULT.bundleId = context.getPackageName();
                        }
                        bundleId = DeviceInfoCache.DEFAULT.bundleId;
                    }

                    metadata.setBundle(bundleId);

                    String carrierName;
                    synchronized (DeviceInfoCache.DEFAULT) {
                        if (TextUtils.isEmpty(DeviceInfoCache.DEFAULT.carrierName)) {
                            DeviceInfoCache.DEFAULT.carrierName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                        }
                        carrierName = DeviceInfoCache.DEFAULT.carrierName;
                    }

                    metadata.setCarrier(carrierName);

                    String mccmnc;
                    synchronized (DeviceInfoCache.DEFAULT) {
                        if (TextUtils.isEmpty(DeviceInfoCache.DEFAULT.mccmnc)) {
                            DeviceInfoCache.DEFAULT.mccmnc = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
                        }
                        mccmnc = DeviceInfoCache.DEFAULT.mccmnc;
                    }

                    metadata.setMccmnc(mccmnc);

                    // 网络类型的序号映射为上报的connectiontype
                    switch (NetworkType.getNetworkType(context).ordinal()) {
                        case 0:
                            metadata.setConnectiontype("1");
                            break;

                        case 1:
                            metadata.setConnectiontype("2");
                            break;

                        case 2:
                            metadata.setConnectiontype("7");
                            break;

                        case 3:
                            metadata.setConnectiontype("6");
                            break;

                        case 4:
                            metadata.setConnectiontype("5");
                            break;

                        case 5:
                            metadata.setConnectiontype("4");
                            break;

                        default:
                            metadata.setConnectiontype("0");

                            break;
                    }

                    metadata.setCoppa(0);
                    metadata.setPlacementId(rule.getAdExtraInfo().placementKey);
                    metadata.setRuleId(rule.getRuleId());
                    metadata.setAbtId(rule.getAbtId());
                }
            }

            // The request start time travels with the handler.
            if (builder != null && !builder.getBids().isEmpty()) {
                long duration = System.currentTimeMillis();
                AdLog.d("bid", "[s2s] bid开始请求");
                // The call is asynchronous, and the handler reports to S2sBidCallback on both
                // success and failure.
                HttpClient.enqueue(BidServiceLocator.getInstance().api.requestBid(builder),
                        new S2sBidResponseHandler(S2sBidCallback, rule, adExtraInfo, builder, duration));
            } else {
                AdLog.d("bid", "[s2s] bid请求包体为空");
                // Reporting null here still sets the s2s done flag, so the collector does not wait
                // on a request that was never sent.
                S2sBidCallback.onS2sBidsReceived(null);
            }
        }

        // #2 执行c2s竞价
        if (!c2sInfos.isEmpty()) {
            // Double-checked creation: instance is volatile, so the unlocked first check sees
            // either null or a fully constructed object.
            if (C2sBidder.instance == null) {
                synchronized (C2sBidder.class) {
                    if (C2sBidder.instance == null) {
                        C2sBidder.instance = new C2sBidder();
                    }
                }
            }

            String placementKey = rule.getAdExtraInfo().placementKey;
            // 封装了BidCollector字段
            C2sBidCallback c2sCallback = new C2sBidCallback(bidCollector);

            if (c2sInfos.isEmpty()) {
                c2sCallback.onC2sBidsReceived(null);
            } else {
                AdLog.d("bid", "[c2s] bid开始请求");
                // The task runs on an executor thread; its report may come from there or later
                // from timeouts on the main looper.
                ExecutorUtil.execute(new C2sBidTask(placementKey, c2sInfos, c2sCallback));
            }
        }
    }
}
