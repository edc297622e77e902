package com.telrenia.android.localnews.network.rsp

import android.text.TextUtils
import app.locale.LanguageManager
import com.google.gson.annotations.SerializedName

/**
 * An area a news item is tagged with, as the server lists it in area_list.
 */
class AreaKeyWord(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("admin_name")
    var adminName: String = "",
    @SerializedName("name_map")
    var names: Map<String, String> = HashMap(),
) {
    var follow: Boolean = false

    /**
     * Name in the user's language ("en" when none is set), else the raw name.
     */
    val showName: String
        get() {
            val language = LanguageManager.getUserLanguage().let { if (TextUtils.isEmpty(it)) "en" else it }
            return names[language] ?: name
        }
}
