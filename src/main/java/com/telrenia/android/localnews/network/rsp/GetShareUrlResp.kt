package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * shareUrl is non-null and has no default value.
 */
class GetShareUrlResp(
    @b_2("share_url")
    val shareUrl: String
)
