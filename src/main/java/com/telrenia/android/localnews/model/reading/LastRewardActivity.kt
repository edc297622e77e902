/*
 * Gson model holding only the user_activity object, nullable when absent.
 */
package com.telrenia.android.localnews.model.reading

import com.google.gson.annotations.SerializedName

class LastRewardActivity(
    @SerializedName("user_activity") val userActivity: ReadingUserActivityBean?
)
