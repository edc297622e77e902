/*
 * Tracks how many ad loads succeeded and how many ads were shown today, per platform id, ad type
 * and instance id, and uses those counters with a configured impression rate to decide whether an
 * instance is limited. recordLoadSuccess and recordShow write the counters to SharedPreferences.
 * isShowRateExceeded reads them and calls findConsumptionConfig for the threshold and rate, and
 * saveLimitState stores its decision. All of them share a stored date string from currentDateKey,
 * and a recorder that finds a different date zeroes both counters, so the counts cover one
 * calendar day.
 */
package app.ads;

import app.config.AdConfigManager;
import app.coroutine.AppInitHelper;
import app.prefs.PrefsUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.ConsumptionConfig;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Ad consumption helpers: config lookup, show-rate limit checks and per-day counters.
 */
public final class AdConsumptionUtils {

    /**
     * Find consumption config for the ad type key, falling back to the "global" entry,
     * first in the ADN data and then in the global config.
     */
    public static ConsumptionConfig findConsumptionConfig(int platformId, int adType) {
        // Config maps are keyed by the ad type as a string, so an ad type of 2 looks up "2".
        String adTypeKey = String.valueOf(adType);

        ConsumptionConfig config = null;
        AdnData adnData = AdConfigManager.getInstance().getAdnData(platformId);
        if (adnData != null && adnData.getConsumptionConfig() != null) {
            if (adnData.getConsumptionConfig().containsKey(adTypeKey)) {
                config = adnData.getConsumptionConfig().get(adTypeKey);
            }
            // Only the null result is tested, so a key that is present but mapped to null also
            // falls through to the "global" entry.
            if (config == null
                    && adnData.getConsumptionConfig().containsKey("global")) {
                config = adnData.getConsumptionConfig().get("global");
            }
        }

        // The lookup order is ADN type key, ADN "global", global-config type key, then
        // global-config "global". The first non-null value wins, and null is returned when none
        // match.
        if (config == null) {
            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            if (globalConfig != null && globalConfig.getConsumptionConfig() != null) {
                if (globalConfig.getConsumptionConfig().containsKey(adTypeKey)) {
                    config = globalConfig.getConsumptionConfig().get(adTypeKey);
                }
                if (config == null
                        && globalConfig.getConsumptionConfig().containsKey("global")) {
                    config = globalConfig.getConsumptionConfig().get("global");
                }
            }
        }
        return config;
    }

    /**
     * Check whether loading of the given ad is limited by its show rate.
     */
    public static boolean isShowRateExceeded(Context context, OptAdInfoInner adInfo) {
        // Null input returns without touching stored state, while every other return path below
        // records its result through saveLimitState.
        if (adInfo == null) {
            return false;
        }

        int platformId = adInfo.getPlatformId();
        int adType = adInfo.getAdType();
        long instanceId = adInfo.getInstanceId();
        String todayStr = currentDateKey();

        // Check date and load success count
        String dateShowRateKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_date_show_rate,", ",", ",").append(instanceId).toString();
        SharedPreferences preferences = PrefsUtils.getPreferences(context);
        String dateShowRateStr = "";
        if (preferences != null) {
            dateShowRateStr = preferences.getString(dateShowRateKey, "");
        }

        // No stored date means nothing has been recorded yet for this instance, so it is not
        // limited.
        if (TextUtils.isEmpty(dateShowRateStr)) {
            saveLimitState(context, adInfo, false);
            return false;
        }

        // Counters from an earlier day are ignored here but not reset; only recordLoadSuccess or
        // recordShow resets them.
        if (!TextUtils.equals(todayStr, dateShowRateStr)) {
            saveLimitState(context, adInfo, false);
            return false;
        }

        String loadSuccessCountKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_load_success_count,", ",", ",").append(instanceId).toString();
        int loadSuccessCount = PrefsUtils.getInt(context, loadSuccessCountKey);

        String showCountKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_show_count,", ",", ",").append(instanceId).toString();
        int adnShowCount = PrefsUtils.getInt(context, showCountKey);

        // Zero successes would make the division below undefined, so this case is ruled out first.
        if (loadSuccessCount == 0) {
            saveLimitState(context, adInfo, false);
            return false;
        }

        // Check success threshold
        ConsumptionConfig config = findConsumptionConfig(platformId, adType);
        // Without a config, at least 3 successful loads are needed before any limit applies, so 2
        // successes never limit.
        int successThreshold = (config != null) ? config.getSuccessThreshold() : 3;
        if (loadSuccessCount < successThreshold) {
            saveLimitState(context, adInfo, false);
            return false;
        }

        // Check show rate
        double sceneImprRate = 0;
        ConsumptionConfig sceneConfig = findConsumptionConfig(platformId, adType);
        if (sceneConfig != null) {
            sceneImprRate = sceneConfig.getSceneImprRate();
        }

        // A rate of zero or below, including the missing-config case, turns the limit off.
        if (sceneImprRate <= 0) {
            saveLimitState(context, adInfo, false);
            return false;
        }

        try {
            BigDecimal showCount = new BigDecimal(adnShowCount);
            BigDecimal successCount = new BigDecimal(loadSuccessCount);
            // The ratio is rounded half-up to three decimals, so 2 shows over 3 successes gives
            // 0.667.
            double actualShowRate = showCount.divide(successCount, 3, BigDecimal.ROUND_HALF_UP).doubleValue();

            // Limited when the actual show rate is at or below the configured rate
            double showRateDiff = actualShowRate - sceneImprRate;
            // The ad is limited when shows are at or below the configured share of successes. With
            // 1 show, 4 successes and a rate of 0.3, the ratio 0.25 gives -0.05 and true, while 2
            // shows give 0.5 and false.
            boolean exceeded = showRateDiff <= 0;
            saveLimitState(context, adInfo, exceeded);
            return exceeded;
        } catch (Exception e) {
            saveLimitState(context, adInfo, false);
            return false;
        }
    }

    /**
     * Record ad load success event.
     */
    public static void recordLoadSuccess(Context context, int platformId, int adType, long instanceId) {
        String todayStr = currentDateKey();

        String dateShowRateKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_date_show_rate,", ",", ",").append(instanceId).toString();
        SharedPreferences preferences = PrefsUtils.getPreferences(context);
        String dateShowRateStr = "";
        if (preferences != null) {
            dateShowRateStr = preferences.getString(dateShowRateKey, "");
        }

        // On the first record the empty stored date also differs from today, so the reset branch
        // below runs too and both counters start at zero.
        if (TextUtils.isEmpty(dateShowRateStr)) {
            PrefsUtils.putString(context, AppInitHelper.buildMessage(platformId, adType, "key_adn_date_show_rate,", ",", ",").append(instanceId).toString(), todayStr);
        }

        // Reset counts if new day
        if (!TextUtils.equals(todayStr, dateShowRateStr)) {
            // The reset must come before the increment so the first success of a new day yields a
            // count of 1. It zeroes the show count too, which keeps both counters on the same day.
            PrefsUtils.putString(context, AppInitHelper.buildMessage(platformId, adType, "key_adn_date_show_rate,", ",", ",").append(instanceId).toString(), todayStr);
            PrefsUtils.putInt(context, 0, AppInitHelper.buildMessage(platformId, adType, "key_adn_load_success_count,", ",", ",").append(instanceId).toString());
            PrefsUtils.putInt(context, 0, AppInitHelper.buildMessage(platformId, adType, "key_adn_show_count,", ",", ",").append(instanceId).toString());
        }

        // Increment success count
        String loadSuccessCountKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_load_success_count,", ",", ",").append(instanceId).toString();
        int loadSuccessCount = PrefsUtils.getInt(context, loadSuccessCountKey);
        PrefsUtils.putInt(context, loadSuccessCount + 1, loadSuccessCountKey);
    }

    /**
     * Record ad show event.
     */
    public static void recordShow(Context context, int platformId, int adType, long instanceId) {
        String todayStr = currentDateKey();

        String dateShowRateKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_date_show_rate,", ",", ",").append(instanceId).toString();
        SharedPreferences preferences = PrefsUtils.getPreferences(context);
        String dateShowRateStr = "";
        if (preferences != null) {
            dateShowRateStr = preferences.getString(dateShowRateKey, "");
        }

        // Initialize date if needed
        if (TextUtils.isEmpty(dateShowRateStr)) {
            PrefsUtils.putString(context, AppInitHelper.buildMessage(platformId, adType, "key_adn_date_show_rate,", ",", ",").append(instanceId).toString(), todayStr);
        }

        // Reset counts if new day
        if (!TextUtils.equals(todayStr, dateShowRateStr)) {
            // A show on a new day also zeroes the load-success counter, so isShowRateExceeded sees
            // zero successes until the next recorded load.
            PrefsUtils.putString(context, AppInitHelper.buildMessage(platformId, adType, "key_adn_date_show_rate,", ",", ",").append(instanceId).toString(), todayStr);
            PrefsUtils.putInt(context, 0, AppInitHelper.buildMessage(platformId, adType, "key_adn_load_success_count,", ",", ",").append(instanceId).toString());
            PrefsUtils.putInt(context, 0, AppInitHelper.buildMessage(platformId, adType, "key_adn_show_count,", ",", ",").append(instanceId).toString());
        }

        // Increment show count
        String showCountKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_show_count,", ",", ",").append(instanceId).toString();
        int adnShowCount = PrefsUtils.getInt(context, showCountKey);
        PrefsUtils.putInt(context, adnShowCount + 1, showCountKey);
    }

    /**
     * Save limit state to SharedPreferences when it changed.
     */
    public static void saveLimitState(Context context, OptAdInfoInner adInfo, boolean isLimit) {
        if (adInfo == null) {
            return;
        }

        int platformId = adInfo.getPlatformId();
        int adType = adInfo.getAdType();
        long instanceId = adInfo.getInstanceId();

        String lastLimitKey = AppInitHelper.buildMessage(platformId, adType, "key_adn_last_limit,", ",", ",").append(instanceId).toString();
        SharedPreferences preferences = PrefsUtils.getPreferences(context);
        // A missing preferences object or a missing key counts as not limited.
        boolean lastLimit = preferences != null ? preferences.getBoolean(lastLimitKey, false) : false;

        // The state is written only when the decision flips, so repeated calls with the same value
        // cost a single read.
        if (lastLimit != isLimit) {
            AdPlacementData.AdPlacementRule adPlacementRule = AdConfigManager.getInstance().getPlacementRule(context, adInfo.getPlacementId());
            // With no placement rule nothing is written, so the stored state keeps its old value
            // and the next call sees the same change again.
            if (adPlacementRule == null) {
                return;
            }

            adPlacementRule.getRuleId();
            String extraInfo = adPlacementRule.getAdExtraInfo().a;
            adInfo.getPlacementId();
            PrefsUtils.putBoolean(context, AppInitHelper.buildMessage(adInfo.getPlatformId(), adInfo.getAdType(), "key_adn_last_limit,", ",", ",").append(adInfo.getInstanceId()).toString(), isLimit);
        }
    }

    /**
     * A new formatter per call keeps one SimpleDateFormat from being shared across threads. The
     * string uses the default time zone and gives a four-digit year, month and day joined by
     * hyphens.
     */
    public static String currentDateKey() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .format(Calendar.getInstance().getTime());
    }
}
