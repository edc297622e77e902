package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.NewsCategory

/**
 * One tab of the home news pager. tabName is the shown title; type names the kind of tab
 * ("ForYou", "Latest", or the category id for a preference tab). HomeTabAdapter takes both for the
 * tab's id, so two tabs of one kind need different names or types.
 */
sealed class HomeTabModel(
    open val tabName: String,
    open val type: String,
) {
    data class TabForYou(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabTopic(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabTopNews(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabGoogleTrend(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabHeadlines(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabSafetyWarning(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabEarthquake(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabCardNews(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    data class TabLottery(override val tabName: String, override val type: String) : HomeTabModel(tabName, type)

    /** A tab of one news category the user chose. */
    data class TabPreference(
        override val tabName: String,
        override val type: String,
        val category: NewsCategory,
    ) : HomeTabModel(tabName, type)
}
