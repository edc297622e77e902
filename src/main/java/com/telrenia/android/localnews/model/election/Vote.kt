package com.telrenia.android.localnews.model.election

import pc.b_2

/**
 * The percentages are kept as strings, so they are used as received.
 */
class Vote(
    @b_2("votes") val votes: Long, //! 投票数
    @b_2("public_votes") val publicVotes: Long, //! 最终胜选数
    @b_2("public_votes_percentage") val publicVotesPercentage: String, //! 最终胜选比例
    @b_2("need_votes") val needVotes: Long, //! 必须要达到的票数
    @b_2("votes_percentage") val votesPercentage: String, //! 正在计票的比例
)
