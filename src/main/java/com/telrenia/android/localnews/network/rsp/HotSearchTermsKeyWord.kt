/*
 * Gson-mapped hot search keyword, with its hotness value held as a Long.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class HotSearchTermsKeyWord(
    @SerializedName("keywords") var keywords: String,
    @SerializedName("hot") var hot: Long
) {

}
