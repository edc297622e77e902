package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * Only user has no key annotation; the two optional strings are nullable.
 */
data class UserInfoRsp(
    var user: User,
    @b_2("visible_config")
    var config: VisibleConfig,
    @b_2("election_flag")
    var electionFlag: String? = "",
    @b_2("cpi")
    var cpi: String? = "",
)
