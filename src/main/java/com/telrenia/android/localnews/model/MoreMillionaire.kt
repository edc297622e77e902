package com.telrenia.android.localnews.model

import pc.b_2

/**
 * luckyClovers defaults to null, so a missing value differs from an empty list.
 */
class MoreMillionaire(
    @field:b_2("trevosSorteados")
    var luckyClovers: List<String>? = null
) : BaseLotteryData()
