package com.telrenia.android.localnews.network.rsp

import app.locale.LanguageManager
import pc.b_2

/**
 * A news category under the top category categoryTopId, named once per language.
 */
data class NewsCategory(
    @b_2("id")
    val id: Int = 0,
    @b_2("category_top_id")
    val categoryTopId: Int = 0,
    @b_2("names")
    val names: ArrayList<CategoryName> = ArrayList(),
    @b_2("order_num")
    val orderNum: Int = 0,
) {
    @b_2("countries")
    var countries: List<String> = ArrayList()

    @b_2("default_select")
    var defaultSelect: Boolean = false

    @b_2("show_flag")
    var showFlag: Int = 1

    @b_2("total_topic_cnt")
    var totalTopicCnt: Int = 0

    var isCheck: Boolean = false

    var order: Int = 0

    val name: String
        get() = getShowNameByLang(LanguageManager.getUserLanguage())

    fun getShowNameByLang(lang: String): String = showName(names, lang)

    /** A copy with its own names list and the same body fields (the preference screen's starting state). */
    fun deepCopy(): NewsCategory = copy(names = ArrayList(names)).also {
        it.countries = ArrayList(countries)
        it.defaultSelect = defaultSelect
        it.showFlag = showFlag
        it.totalTopicCnt = totalTopicCnt
        it.isCheck = isCheck
        it.order = order
    }
}

/**
 * The name in lang, else the "default" one, else the first, else "".
 */
internal fun showName(names: List<CategoryName>, lang: String): String {
    return names.firstOrNull { it.lang == lang }?.name
        ?: names.firstOrNull { it.lang == "default" }?.name
        ?: names.firstOrNull()?.name
        ?: ""
}
