/*
 * Holds vote tallies read from JSON. The two percentage fields arrive as strings, so any
 * arithmetic on them needs parsing first.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class Vote(
    @SerializedName("votes") val votes: Long, //! 投票数
    @SerializedName("public_votes") val publicVotes: Long, //! 最终胜选数
    @SerializedName("public_votes_percentage") val publicVotesPercentage: String, //! 最终胜选比例
    @SerializedName("need_votes") val needVotes: Long, //! 必须要达到的票数
    @SerializedName("votes_percentage") val votesPercentage: String, //! 正在计票的比例
)
