/*
 * Receives the server-side bid HTTP response and turns it into a per-instance array of BidResult
 * for S2sBidCallback. Both outcomes end in one report: a failure reports an empty array and a
 * success reports the parsed results, so the s2s flow is marked done either way. Parsing keeps
 * only results that carry bid data with a non-zero price.
 */
package app.bid;

import android.util.LongSparseArray;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.bid.bean.BidResponse;
import com.jalvator.ads.bid.bean.BidS2SBidResponse;
import com.jalvator.ads.bid.bean.BidS2SResultDataResponse;
import com.jalvator.ads.bid.bean.BidS2SResultResponse;
import com.jalvator.ads.optBean.net.AdBidReq;
import com.jalvator.ads.optBean.net.AdPlacementData;
import com.jalvator.ads.optLib.net.ApiException;

import extra.AdExtraInfo;

import app.net.ResponseCallback;

import app.payload.BidPayload;

import java.util.Random;

public final class S2sBidResponseHandler implements ResponseCallback {
    public final S2sBidCallback callback;
    public final AdPlacementData.AdPlacementRule rule;
    public final AdBidReq request;

    public S2sBidResponseHandler(S2sBidCallback callback, AdPlacementData.AdPlacementRule rule, AdExtraInfo adExtraInfo, AdBidReq request, long duration) {
        this.callback = callback;
        this.rule = rule;
        this.request = request;
    }

    /**
     * 与S2SServer交互错误时，会执行该方法
     */
    @Override
    public void onFailure(ApiException t) {
        AdLog.d("bid", "[s2s] bid请求异常：" + t.getMessage());
        // An empty array has the same effect as null in the callback: no results are merged, but
        // the done flag is set.
        callback.onS2sBidsReceived(new LongSparseArray<>());
    }

    @Override
    public void onSuccess(Object o) {
        BidResponse responseBody = (BidResponse) o;
        AdLog.d("bid", "[s2s] bid请求成功");
        LongSparseArray<BidResult> bidResults = parseBidResponseToBidResult(responseBody);
        String key = rule.getAdExtraInfo().placementKey;

        String requestJson = request.toString();
        long durationMS = System.currentTimeMillis();
        callback.onS2sBidsReceived(bidResults);
    }

    private LongSparseArray<BidResult> parseBidResponseToBidResult(BidResponse response) {
        LongSparseArray<BidResult> bidResultList = new LongSparseArray<>();
        // A response with no data or no result list yields an empty array, which is still
        // reported.
        if (response == null || response.getData() == null || response.getData().getResults() == null) {
            return bidResultList;
        }

        // Results are keyed by instance ID, so a later result with the same ID replaces an earlier
        // one in the array.
        for (BidS2SResultResponse resultResponse : response.getData().getResults()) {
            if (resultResponse.getData() == null) {
                continue;
            }
            BidS2SResultDataResponse dataResponse = resultResponse.getData();
            if (dataResponse == null) {
                continue;
            }
            String cur = dataResponse.getCur();
            if (dataResponse.getBid() == null) {
                continue;
            }
            BidS2SBidResponse data = dataResponse.getBid();
            double price = data.getPrice();

            // For example, results priced 0.0 and 1.5 leave only the 1.5 entry.
            if (price == 0.0D) {
                AdLog.d("bid", "[s2s] bid价格为0，跳过该结果");
                continue;
            }

            // The BidPayload built from the bid data acts as the result's listener for reporting
            // the auction outcome.
            bidResultList.put(resultResponse.getInstanceId(),
                    new BidResult(price,
                            cur,
                            data.getPayload(),
                            new BidPayload(data, 1)));

        }
        return bidResultList;
    }
}
