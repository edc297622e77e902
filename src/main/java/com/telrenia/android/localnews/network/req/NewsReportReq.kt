/*
 * Wraps the SessionReadNews entries in one body, which Gson writes as the JSON array read_list.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.SessionReadNews


data class NewsReportReq(
    @SerializedName("read_list")
    val readList: List<SessionReadNews>
)
