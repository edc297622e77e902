/*
 * Gson-mapped daily paper response holding a nullable news list plus integer flags read from
 * snake_case keys.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

/**
 * Flags are plain Ints defaulting to 0; the values they take are not interpreted here.
 */
data class DailyPaperResp(
    val list: List<News>?,
    @SerializedName("is_filter") val isFilter: Int = 0,
    @SerializedName("screen_status") val screenStatus: Int = 0,
    @SerializedName("light_screen") val lightScreen: Int = 0,
    @SerializedName("need_sound") val needSound: Int = 0,
    @SerializedName("need_vibrate") val needVivrate: Int = 0,
    @SerializedName("mask_return_key") val maskReturnKey: Int = 0,
    @SerializedName("close_pop_window") val closePopWindow: Int = 0,
    @SerializedName("use_ac") val useAc: Int = 0
)
