package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.election.ElectionCandidateDetail

/**
 * info stays null when the response has no "info" object.
 */
data class CandidateDetailResp(
    @SerializedName("info")
    val info: ElectionCandidateDetail?
)
