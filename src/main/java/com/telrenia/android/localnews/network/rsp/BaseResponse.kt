package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every server answer: code 0 is success, message tells why not, data is the payload.
 */
data class BaseResponse<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
) {
    fun isCodeOk(): Boolean = code == 0

    // data in the call forms some callers use.
    @JvmName("dataOrNull")
    fun getData(): T? = data

    fun data(): T? = data
}
