/*
 * Applies a category check or uncheck from the settings screen to the activity's map of followed
 * categories, which is grouped by top category, and then hands the whole map to the activity's
 * adapter. It first edits the list held under the activity's current top category. It then edits
 * or removes the first map entry whose top id matches the category's, or creates an entry when
 * none matches. Every call sets the activity's changed flag.
 */
package app.settings2

import app.util2.Analytics as AnalyticsReporter
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.ui.settings.PreferenceSettingsActivity

class CategorySelectionHandler(
    private val activity: PreferenceSettingsActivity,
    private val topCategories: ArrayList<NewsTopCategory>
) : (NewsCategory, Boolean) -> Unit {
    override fun invoke(category: NewsCategory, selected: Boolean) {
        category.toString()
        activity.changed = true
        val categoryMap = activity.categoriesByTop
        var topCategory: NewsTopCategory? = activity.topCategory
        if (topCategory != null && categoryMap.containsKey(topCategory)) {
            val followed = categoryMap[topCategory]
            if (selected) {
                followed?.add(category)
                // Both events are logged only on selection, each tagged with the category id and
                // name joined by an underscore.
                AnalyticsReporter.recordInterAct(category.id.toString() + "_" + category.name)
                AnalyticsReporter.recordFollowAct(category.id.toString() + "_" + category.name)
            } else {
                followed?.remove(category)
            }
        }
        // The iterator is used so that an emptied entry can be removed during the walk; removing
        // it from the map directly here would throw ConcurrentModificationException.
        val iterator = categoryMap.entries.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                // No entry for this top category yet: add one
                if (!selected) {
                    // When unselecting, the key becomes the last top category in the list with a
                    // matching id, or null if there is none. A null key means no entry is added.
                    topCategory = topCategories.lastOrNull { it.categoryTopId == category.categoryTopId }
                }
                val followed = arrayListOf(category)
                if (topCategory != null) {
                    categoryMap[topCategory] = followed
                }
                break
            }
            val entry = iterator.next()
            if (entry.key.categoryTopId != category.categoryTopId) {
                continue
            }
            if (selected) {
                entry.value.remove(category)
                if (entry.value.isEmpty()) {
                    iterator.remove()
                }
            } else {
                entry.value.add(category)
            }
            break
        }
        @Suppress("UNCHECKED_CAST")
        activity.adapter?.updateItems(categoryMap as HashMap<NewsTopCategory, List<NewsCategory>>)
    }
}
