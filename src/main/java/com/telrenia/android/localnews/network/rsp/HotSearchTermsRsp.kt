/*
 * Gson response wrapping the mutable list of hot search keyword entries.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class HotSearchTermsRsp(
    @SerializedName("keywords_list") var keywordsList: MutableList<HotSearchTermsKeyWord>
) {

}
