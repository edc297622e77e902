/*
 * Response listing the push categories that are closed, as integer codes; the list may be null.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class GetPushByCategoryResp(
    @SerializedName("push_category_close")
    val pushCategoryClose: List<Int>?
)
