/*
 * Gson-parsed response with bucket, domain, a Long expire and per-file entries; token alone is
 * declared nullable, so callers must null-check it.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class GcsFileTokenResp(
    @SerializedName("bucket")
    val bucket: String,
    @SerializedName("expire")
    val expire: Long,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("list")
    val list: List<GcsFileTokenListItemResp>,
    @SerializedName("token")
    val token: String?,

)
