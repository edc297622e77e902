package com.telrenia.android.localnews.model.election

import serialization.Json

/**
 * Groups one party's candidate list under a single country and state.
 */
class PartyResultList(
    @Json("country") val country: String,
    @Json("state") val state: String,
    @Json("party") val party: String,
    @Json("people_list") val peopleList: List<ElectionPeopleListInfo>
)
