/*
 * Gson-mapped tag and follow time; plain class, compared by reference.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

class UserNewsTag(
        @SerializedName("tag") val tag: String = "",
        @SerializedName("follow_time") val followTime: Long = 0,
)
