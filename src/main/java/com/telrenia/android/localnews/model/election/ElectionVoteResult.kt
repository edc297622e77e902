package com.telrenia.android.localnews.model.election

import pc.b_2

class ElectionVoteResult(
    @b_2("title")
    val title: String,
    @b_2("list")
    val list: List<ElectoralCollegeVote>
) {
    /**
     * The no-argument constructor gives an empty title and an empty list.
     */
    constructor() : this("", emptyList())
}
