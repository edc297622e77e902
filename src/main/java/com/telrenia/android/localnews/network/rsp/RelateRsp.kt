/*
 * Holds related News under the JSON key list, which may be null.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class RelateRsp(
    val list: List<News>?
)
