/*
 * Gson model of an auth response carrying user, token, user power, follow list, visible config and
 * election flag. Only user and token are declared non-null.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.VisibleConfig
import com.telrenia.android.localnews.network.rsp.pay.UserPower


data class AuthModel(
    var user: User,//用户模型
    var token: String, //token
    @SerializedName("user_power")
    var userPower: UserPower?,//用户权益
    @SerializedName("follow_list")
    val followList: List<NewUserMedia>?,//关注列表
    @SerializedName("visible_config")
    var config: VisibleConfig?,
    @SerializedName("election_flag")
    var electionFlag: String? = ""
)
