/*
 * Turns the activity's category tree into flat adapter rows. Every top category adds a row. Its
 * subcategory rows follow only when its id is in expandedTopIds. Rows are added to the end of the
 * given list, which is never cleared first.
 */
package com.telrenia.android.localnews.ui.settings

class NewsCategoryListBuilder(
    private val activity: NewsNotificationCategorySettingsActivity,
    private val list: ArrayList<NewsNotificationCategorySettingsActivity.AdapterModel>
) {
    fun build() {
        activity.topCategoryChildren.forEach { (topCategory, subCategories) ->
            list.add(NewsNotificationCategorySettingsActivity.AdapterModel.TopCategoryItem(topCategory))
            if (topCategory.categoryTopId in activity.expandedTopIds) {
                subCategories.forEach { subCategory ->
                    list.add(NewsNotificationCategorySettingsActivity.AdapterModel.NewsCategoryItem(subCategory))
                }
            }
        }
    }
}
