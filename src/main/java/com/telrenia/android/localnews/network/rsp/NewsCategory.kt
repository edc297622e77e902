package com.telrenia.android.localnews.network.rsp

import app.locale.LanguageManager
import com.google.gson.annotations.SerializedName

/**
 * A news category under the top category categoryTopId, named once per language.
 */
data class NewsCategory(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("category_top_id")
    val categoryTopId: Int = 0,
    @SerializedName("names")
    val names: ArrayList<CategoryName> = ArrayList(),
    @SerializedName("order_num")
    val orderNum: Int = 0,
) {
    @SerializedName("countries")
    var countries: List<String> = ArrayList()

    @SerializedName("default_select")
    var defaultSelect: Boolean = false

    @SerializedName("show_flag")
    var showFlag: Int = 1

    @SerializedName("total_topic_cnt")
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
