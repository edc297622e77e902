/*
 * Holds a titled list of per-state vote counts. The no-arg constructor gives an empty title and an
 * empty list.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class ElectionVoteResult(
    @SerializedName("title")
    val title: String,
    @SerializedName("list")
    val list: List<ElectoralCollegeVote>
) {
    constructor() : this("", emptyList())
}
