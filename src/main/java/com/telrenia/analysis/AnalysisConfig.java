/*
 * Holds process-wide analytics settings in one shared instance, with its time zone fixed to GMT-5
 * at class load and the user id read lazily from MMKV.
 */
package com.telrenia.analysis;

import com.tencent.mmkv.MMKV;

import java.util.Locale;
import java.util.TimeZone;

public final class AnalysisConfig {
    public static final AnalysisConfig INSTANCE;
    public TimeZone timeZone;

    public int batchSize;
    public String appKey;
    public String url;
    public String language;
    public String userId;
    public String region;
    public String channel;

    static {
        AnalysisConfig config = new AnalysisConfig();
        config.timeZone = TimeZone.getTimeZone("GMT-5");
        INSTANCE = config;
    }

    public final String getUserId() {
        if (userId == null) {
            final String defUrl = "";
            // Only the first call with a null field reads MMKV; later calls return the stored
            // value.
            userId = MMKV.defaultMMKV().decodeString("ana.userId", defUrl);
        }
        return userId;
    }

    public static String formatGigabytes(long val) {
        try {
            // Divides bytes by 2^30 and keeps a dot separator, so 1610612736 gives 1.50.
            String f = String.format(Locale.ENGLISH, "%.2f", val / (1024d * 1024 * 1024));
            return f;
        }catch(Throwable t) {}
        return "";
    }
}
