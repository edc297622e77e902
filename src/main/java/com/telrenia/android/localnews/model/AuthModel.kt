package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.VisibleConfig
import com.telrenia.android.localnews.network.rsp.pay.UserPower

import pc.b_2

/**
 * user and token are non-null. userPower, followList and config may be null, and electionFlag
 * defaults to an empty string.
 */
data class AuthModel(
    var user: User,//用户模型
    var token: String, //token
    @b_2("user_power")
    var userPower: UserPower?,//用户权益
    @b_2("follow_list")
    val followList: List<NewUserMedia>?,//关注列表
    @b_2("visible_config")
    var config: VisibleConfig?,
    @b_2("election_flag")
    var electionFlag: String? = ""
)
