/*
 * Extends BaseLotteryData with an optional lucky month and team, both read from JSON by Gson.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

class LuckyDay(@SerializedName("mesDaSorte") var luckyMonth: String? = null,
               @SerializedName("timeDoCoracao") var luckTeam: String? = null) : BaseLotteryData()
