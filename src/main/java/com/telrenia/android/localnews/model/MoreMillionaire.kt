/*
 * Extends BaseLotteryData with a nullable string list that Gson fills from the JSON key
 * trevosSorteados.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

class MoreMillionaire(
    @field:SerializedName("trevosSorteados")
    var luckyClovers: List<String>? = null
) : BaseLotteryData()
