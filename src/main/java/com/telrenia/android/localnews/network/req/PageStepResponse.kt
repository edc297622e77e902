/*
 * Gson-mapped page response holding a nullable list plus next_page_no and next_step integers.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class PageStepResponse<T>(

    val list: List<T>?,
    @SerializedName("next_page_no")
    val nextPage: Int,
    @SerializedName("next_step")
    val nextStep: Int
)
