package com.telrenia.android.localnews.model.election

import pc.b_2

/**
 * One entry per state, holding the total, dem and rep vote counts.
 */
class ElectoralCollegeVote(
    @b_2("state") val state: String,
    @b_2("total_votes") val total: Int,
    @b_2("dem_votes") val  demVotes: Int,
    @b_2("rep_votes") val repVotes: Int
)
