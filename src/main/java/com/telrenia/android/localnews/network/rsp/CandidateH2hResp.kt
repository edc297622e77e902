/*
 * Pairs an optional title with an optional list of ElectionCandidateH2h entries read from JSON.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.election.ElectionCandidateH2h

data class CandidateH2hResp(
    @SerializedName("title")
    val title: String?,
    @SerializedName("list")
    val list: List<ElectionCandidateH2h>?
)
