package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Every field is a string defaulting to empty, so an absent key leaves "" instead of null.
 */
data class AdConfig(
    @b_2("interfold_rules_ad_ratio")
    val insertAdRatioJson: String = "",
    @b_2("interfold_rules_begin_days")
    val insertBeginDayJson: String = "",
    @b_2("interfold_spacing")
    val insertColdDownTime: String = "",
    @b_2("first_guid_to_open_screen")
    val firstGuidToOpenScreen: String = "",
    @b_2("not_first_guid_to_open_screen")
    val notFirstGuidToOpenScreen: String = "",
    @b_2("data_report_black_list")
    val dataReportBlackList: String = "",
    @b_2("push_priority")
    val pushPriority: String = "",
)
