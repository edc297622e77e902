/*
 * Response holding the share link returned under "share_url".
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

class GetShareUrlResp(
    @SerializedName("share_url")
    val shareUrl: String
)
