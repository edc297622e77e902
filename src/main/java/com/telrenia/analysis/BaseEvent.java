/*
 * Base class for analytics events that build a JSON array body, post it and report the outcome
 * through failed and success. report asks the subclass whether to send now. sendReport then builds
 * the body once, caches it in mData, checks connectivity and posts it, and the HTTP callback
 * routes to success or handleFail. handleFail always notifies the subclass, and may schedule a
 * retry that re-enters report with the cached body.
 */
package com.telrenia.analysis;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.PangleRewardedInfo;

import common.AppGlobals;

import ads.id.AdIdManager;
import ads.id.PackageVersionInfo;

import events.RegisterEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvator.ads.optAdApi.OptAdSdk;

import net.NetworkUtils;

import nonce.NonceUtils;

import tasks.TaskUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import com.tencent.mmkv.MMKV;

public abstract class BaseEvent {
    private static final String TAG = "BaseEvent";

    public static final String KEY_EVENT = "event";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_MCC = "mcc";
    public static final String KEY_MNC = "mnc";
    public static final String KEY_NONCE_ID = "nonce_id";

    /**
     * Fixed waits for the first five retries, indexed by retry counts 0 to 4.
     */
    static final int[] retryTime_1 = {1000, 2000, 5000, 15000, 30000}; // 1s, 2s, 5s, 15s, 30s
    /**
     * Later retries pick a random wait between neighbouring entries, so this table yields three
     * ranges.
     */
    static final int[] retryTime_rnd = {60000, 300000, 900000, 1800000}; // 1, 5, 15, 30 min.
    public static final int INVALID_VERSION_CODE = -1;
    protected JsonArray mData;
    protected int mVersionCode = INVALID_VERSION_CODE;
    protected int retryCount = 0;
    static final int retryTime_rnd_count = retryTime_rnd.length - 1;
    /**
     * When true, autoRetry returns false and failures are not retried.
     */
    private boolean toCache = false;

    public static boolean testFail = false;

    /**
     * Adds the carrier codes from the device configuration plus a fresh nonce; if reading the
     * configuration throws, both codes are written as 0.
     */
    public static void fillMccMnc(final Context context,  JsonObject json) {
        int mcc = 0, mnc = 0;
        try {
            android.content.res.Configuration cfg = context.getResources().getConfiguration();
            mcc = cfg.mcc;
            mnc = cfg.mnc;
            // Android stores an MNC of zero as 0xffff, so it is mapped back to 0 here.
            if (mnc == 0xffff) {
                mnc = 0;
            }
        } catch (Throwable t) {
        }
        json.addProperty(KEY_MCC, mcc);
        json.addProperty(KEY_MNC, mnc);
        json.addProperty(KEY_NONCE_ID, NonceUtils.newNonce());
    }

    /**
     * Returns true once a send has been started, not when the server accepts it; the real outcome
     * arrives later through success or failed. An exception from isReportImmediately is caught and
     * gives false.
     */
    public final boolean report(Context context) {
        boolean sendSucc = false;
        try {
            boolean isReportImmediately = isReportImmediately(context);
            if (isReportImmediately) {
                sendReport(context);
                sendSucc = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendSucc;
    }

    public abstract JsonArray getBody(Context context);

    public String getName() {
        return null;
    }

    /**
     * Network errors end the retry chain. Otherwise the count is advanced and, after the wait,
     * report runs again only if the network is up; if it is down at that moment, nothing further
     * is scheduled.
     */
    private void retry(final Context context, boolean networkError) {
        if (networkError) { // No retry if network error.
            return;
        }
        int delay = retryDelay(retryCount++);
        if(delay > -1) {
            TaskUtils.delay(delay).continueWith(task -> {
                final boolean isNetworkOk = NetworkUtils.isNetworkAvailable(context);
                if (isNetworkOk) {
                    report(context);
                }
                return null;
            }, TaskUtils.EXECUTOR);
        }
    }

    private void sendReport(final Context context) {
        try {
            // Reusing mData means retries resend the same body and skip both getBody and the
            // register report below.
            JsonArray data = this.mData;
            if (data == null) {
                AnalysisManager reportMngr = AnalysisManager.INSTANCE;
                data = getBody(context);

                final PangleRewardedInfo reporter = reportMngr.reporter;
                if (reporter != null) {
                    try {
                        // Register events trigger the ad SDK report only while the body is first
                        // being built.
                        if (this instanceof RegisterEvent) {
                            OptAdSdk.reportRegister((Application) reporter.application);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                this.mData = data;
            }
            if (data == null) {
                handleFail(context, "DataNull", !NetworkUtils.isNetworkAvailable(context));
                return;
            }
            // A null context skips this check. Being offline counts as a network error, so no
            // retry follows.
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                handleFail(context, "NetWorkError", true);
                return;
            }

            final int data_size = data.size();

            NetworkUtils.post(context, data, getUrl(context),
                    getVersionCode(context),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            String msg = e.getMessage();
                            handleFail(context, msg, false);
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) {
                            try {
                                // A non-zero code, an unparsable body or a missing body all land
                                // in handleFail as non-network errors, so they are retried.
                                String res = response.body().string();

                                 JSONObject object = new JSONObject(res);
                                 int code = object.getInt("code");
                                if (code == 0) {
                                    success(context);
                                } else {
                                    handleFail(context, "ResponseError", false);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                handleFail(context, "ResponseError", false);
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
            handleFail(context, e.getMessage(), false);
        }
    }

    /**
     * Retries run only for auto-retrying events that already have a built body and did not fail
     * for lack of data.
     */
    public void handleFail(final Context context, String err, boolean networkError) {
        failed(context, err);
        if (autoRetry() && this.mData != null && !"DataNull".equals(err)) {
            retry(context, networkError);
        }
    }

    public abstract boolean isReportImmediately(Context context);

    /**
     * Read from MMKV on first use and stored in the shared config, so later events and retries
     * reuse it.
     */
    public String getUrl(Context context) {
        AnalysisConfig cfg = AnalysisConfig.INSTANCE;
        String url = cfg.url;
        if (url == null) {
            final String defUrl = "";
            url = MMKV.defaultMMKV().decodeString("ana.url", defUrl);
            cfg.url = url;
        }
        return url;
    }

    /**
     * Maps a retry count to a wait in milliseconds, with negative counts treated as 0. Counts 0 to
     * 4 use the fixed table. Counts 5 to 7 are random, e.g. count 5 gives 60000 plus 0 to 239999.
     * Count 8 and above give -1, which stops retrying, so an event is retried at most eight times.
     */
    public int retryDelay(int time) {
        time = time < 0 ? 0 : time;
        if (time < retryTime_1.length) {
            return retryTime_1[time];
        }
        time -= retryTime_1.length;
        if (time < retryTime_rnd_count) {
            int min = retryTime_rnd[time];
            int max = retryTime_rnd[time + 1];
            return min + getRandomInt(max - min);
        }
        return -1;
    }

    public abstract void failed(Context context, String error);

    public abstract void success(Context context);

    public int getTriggerCount() {
        AnalysisConfig cfg = AnalysisConfig.INSTANCE;
        return 5;
    }

    /**
     * A code set in mVersionCode wins; otherwise it is looked up from the package on every call.
     */
    private int getVersionCode(Context context) {
        int code = mVersionCode;
        if (code == INVALID_VERSION_CODE) {
            String packageName = AppGlobals.packageName;
            code = PackageVersionInfo.getVersionCode(context);
        }
        return code;
    }

    public boolean isToCache() {
        return toCache;
    }

    public void setToCache(boolean toCache) {
        this.toCache = toCache;
    }

    /**
     * Turns the outcome of caching an event into the same success or failed callbacks used after a
     * send.
     */
    public void onCached(Context context, boolean success) {
        if (success) {
            success(context);
        } else {
            failed(context, "cache fail");
        }
    }

    public boolean autoRetry() {
        return !toCache;
    }

    public static int getRandomInt(int max) {
        int val = AppGlobals.random.nextInt(max);
        return val;
    }

    /**
     * Test if deviceID is empty.
     * @param context
     * @return true, empty
     */
    public boolean isDeviceIDEmpty(Context context) {
        String packageName = AppGlobals.packageName;
        String deviceId = AdIdManager.getAppDudId(context);
        return TextUtils.isEmpty(deviceId);
    }
}
