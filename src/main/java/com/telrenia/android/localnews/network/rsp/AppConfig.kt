package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * The app settings the server sends in its common config; stored as JSON under "key_app_config".
 * A field the server leaves out keeps its default.
 */
data class AppConfig(
    @SerializedName("max_notice_show_size")
    val maxNoticeShowSize: Int = 20,
    @SerializedName("max_sys_notice_show_size")
    val maxSysNoticeShowSize: Int = 10,
    @SerializedName("clear_cache_days")
    val clearCacheDays: Int = 7,
    @SerializedName("push_expire")
    val pushExpire: Int = 0,
    @SerializedName("push_data_effective_days")
    val pushDataEffectiveDays: Int = 1,
    @SerializedName("unlock_push_show_count")
    val unlockPushShowCount: Int = 1,
    @SerializedName("unlock_push_interval")
    val unlockPushInterval: Int = 0,
    @SerializedName("timed_push_interval")
    val timedPushInterval: Int = 0,
    @SerializedName("push_news_pull_interval")
    val pushNewsPullInterval: Int = 60,
    @SerializedName("push_resident_pull_interval")
    val pushResidentPullInterval: Int = 0,
    @SerializedName("open_dt")
    val openDT: Int = 1,
    @SerializedName("charge_show_interval")
    val chargeShowInterval: Int = 0,
    @SerializedName("charge_close_interval")
    val chargeCloseInterval: Int = 0,
)
