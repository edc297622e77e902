/*
 * Wraps an optional candidate list, read from the JSON key named list.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.election.ElectionCandidate

data class CandidateResp(
    val list: List<ElectionCandidate>?
)
