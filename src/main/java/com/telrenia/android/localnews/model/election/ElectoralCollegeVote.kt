/*
 * Carries one state's total votes plus its dem and rep counts, mapped from snake_case JSON keys
 * through Gson annotations.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class ElectoralCollegeVote(
    @SerializedName("state") val state: String,
    @SerializedName("total_votes") val total: Int,
    @SerializedName("dem_votes") val  demVotes: Int,
    @SerializedName("rep_votes") val repVotes: Int
)
