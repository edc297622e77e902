/*
 * Gson response carrying a User and a VisibleConfig. The unannotated "user" field maps by its own
 * name, and both string flags are nullable with empty-string constructor defaults.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class UserInfoRsp(
    var user: User,
    @SerializedName("visible_config")
    var config: VisibleConfig,
    @SerializedName("election_flag")
    var electionFlag: String? = "",
    @SerializedName("cpi")
    var cpi: String? = "",
)
