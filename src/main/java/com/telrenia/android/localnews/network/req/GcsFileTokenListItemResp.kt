/*
 * One entry of GcsFileTokenResp.list, holding a file_key, an integer exist value and a path
 * string.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class GcsFileTokenListItemResp(
    @SerializedName("file_key")
    val fileKey: String,
    @SerializedName("exist")
    val exist: Int,
    @SerializedName("path")
    val path: String

)
