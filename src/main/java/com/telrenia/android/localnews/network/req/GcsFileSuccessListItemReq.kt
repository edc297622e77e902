/*
 * One file's key and path, serialized under the JSON keys file_key and path.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class GcsFileSuccessListItemReq(
    @SerializedName("file_key")
    val fileKey: String,
    @SerializedName("path")
    val path: String
)
