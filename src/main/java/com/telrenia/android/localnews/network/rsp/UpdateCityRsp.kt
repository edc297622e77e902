/*
 * City update result: a required User and an election flag defaulting to empty.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class UpdateCityRsp(var user: User, @SerializedName("election_flag") var electionFlag: String? = "")
