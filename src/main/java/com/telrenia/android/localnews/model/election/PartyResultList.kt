/*
 * Party result mapped by Gson for one country and state, with its candidates nested as
 * ElectionPeopleListInfo entries under people_list.
 */
package com.telrenia.android.localnews.model.election

import com.google.gson.annotations.SerializedName

class PartyResultList(
    @SerializedName("country") val country: String,
    @SerializedName("state") val state: String,
    @SerializedName("party") val party: String,
    @SerializedName("people_list") val peopleList: List<ElectionPeopleListInfo>
)
