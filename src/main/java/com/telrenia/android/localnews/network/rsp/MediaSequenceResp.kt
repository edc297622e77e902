/*
 * Gson response for a page of NewsMedia items, where the JSON "package_type" is bound to
 * filterType. hasNext is true only when continue_flag equals 1, and any other value means no
 * further page.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.NewsMedia

data class MediaSequenceResp(
    @SerializedName("continue_flag") val continueFlag: Int = 0,
    @SerializedName("package_type") val filterType: Int = 0,
    @SerializedName("language_filter") val languageFilter: Int = 0,
    val list: List<NewsMedia>?
) {
    fun hasNext(): Boolean {
        return continueFlag == 1
    }
}
