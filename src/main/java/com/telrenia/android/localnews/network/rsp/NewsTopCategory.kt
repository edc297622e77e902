package com.telrenia.android.localnews.network.rsp

import app.locale.LanguageManager
import pc.b_2

/**
 * A top-level news category, named once per language.
 */
data class NewsTopCategory(
    @b_2("category_top_id")
    val categoryTopId: Int = 0,
    @b_2("names")
    val names: ArrayList<CategoryName> = ArrayList(),
    @b_2("order_num")
    val orderNum: Int = 0,
) {
    @b_2("total_topic_cnt")
    var totalTopicCnt: Int = 0

    val name: String
        get() = getShowNameByLang(LanguageManager.getUserLanguage())

    fun getShowNameByLang(lang: String): String = showName(names, lang)
}
