package com.telrenia.android.localnews.model.election

import serialization.Json

/**
 * Vote count and percentage stay strings as received; parse before doing arithmetic.
 */
class ElectionPeopleListInfo(
    @Json("username") val username: String,
    @Json("photo") val photo: String,
    @Json("vote_count") val voteCount: String,
    @Json("vote_per") val votePer: String
)
