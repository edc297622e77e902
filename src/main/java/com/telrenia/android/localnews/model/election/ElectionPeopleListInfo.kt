/*
 * Candidate entry mapped by Gson; vote count and percentage arrive as strings, so callers parse
 * them before doing arithmetic.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class ElectionPeopleListInfo(
    @SerializedName("username") val username: String,
    @SerializedName("photo") val photo: String,
    @SerializedName("vote_count") val voteCount: String,
    @SerializedName("vote_per") val votePer: String
)
