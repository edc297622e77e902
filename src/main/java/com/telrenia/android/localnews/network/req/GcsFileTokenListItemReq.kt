/*
 * One entry of GcsFileTokenReq.list: a file key, name and integer type, serialized as file_key and
 * file_type.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class GcsFileTokenListItemReq(
    @SerializedName("file_key")
    val fileKey: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("file_type")
    val fileType: Int,
)
