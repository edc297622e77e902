/*
 * Gson model for ad and related settings. Every field is a String defaulting to empty, and because
 * all fields have defaults, missing keys keep "".
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("interfold_rules_ad_ratio")
    val insertAdRatioJson: String = "",
    @SerializedName("interfold_rules_begin_days")
    val insertBeginDayJson: String = "",
    @SerializedName("interfold_spacing")
    val insertColdDownTime: String = "",
    @SerializedName("first_guid_to_open_screen")
    val firstGuidToOpenScreen: String = "",
    @SerializedName("not_first_guid_to_open_screen")
    val notFirstGuidToOpenScreen: String = "",
    @SerializedName("data_report_black_list")
    val dataReportBlackList: String = "",
    @SerializedName("push_priority")
    val pushPriority: String = "",
)
