/*
 * Gson-mapped page of results, where only the token decides whether more pages follow. The
 * annotated fields read snake_case JSON keys, and listOrNull() exposes list to Java callers
 * without clashing with the property's own getter.
 */
package com.telrenia.android.localnews.network.req

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PageResponse<T>(
    var token: String = "",
    val list: List<T>? = ArrayList(),
    @SerializedName("next_page_no")
    val nextPage: Int = 0,
    @SerializedName("next_max_id")
    val nextMaxId: Long = 0L,
    @SerializedName("max_create_time")
    val maxCreateTime: Long = 0L,
    val name: String = "",
    val count: Int = 0,
    @SerializedName("special_id")
    val topicId: String = "",
) {

    /**
     * The answer ignores nextPage and nextMaxId, so a null or zero-length token means false
     * whatever they hold.
     */
    fun hasNext(): Boolean {
        return !TextUtils.isEmpty(this.token)
    }

    // list in the call form some callers use.
    @JvmName("listOrNull")
    fun getList(): List<T>? = list

}
