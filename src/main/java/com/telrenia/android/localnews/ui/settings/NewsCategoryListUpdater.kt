/*
 * Puts the given rows into the activity's category adapter, replacing its old rows. It then tells
 * the adapter to redraw everything.
 */
package com.telrenia.android.localnews.ui.settings

class NewsCategoryListUpdater(
    private val activity: NewsNotificationCategorySettingsActivity,
    private val list: List<NewsNotificationCategorySettingsActivity.AdapterModel>
) {
    fun update() {
        val adapter = activity.categoryAdapter
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
