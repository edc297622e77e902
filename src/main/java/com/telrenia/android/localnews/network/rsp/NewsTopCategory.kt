/*
 * Holds one top-level category as Gson reads it, and picks its display name from names through the
 * same language fallback that NewsCategory uses.
 */
package com.telrenia.android.localnews.network.rsp

import app.locale.LanguageManager
import com.google.gson.annotations.SerializedName

/**
 * A top-level news category, named once per language.
 */
data class NewsTopCategory(
    @SerializedName("category_top_id")
    val categoryTopId: Int = 0,
    @SerializedName("names")
    val names: ArrayList<CategoryName> = ArrayList(),
    @SerializedName("order_num")
    val orderNum: Int = 0,
) {
    @SerializedName("total_topic_cnt")
    var totalTopicCnt: Int = 0

    /**
     * Read anew on each access, so it follows the user's current language.
     */
    val name: String
        get() = getShowNameByLang(LanguageManager.getUserLanguage())

    fun getShowNameByLang(lang: String): String = showName(names, lang)
}
