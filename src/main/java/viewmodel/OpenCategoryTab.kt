package viewmodel

import app.event.NewsTabRunnable
import app.event.hasNewsFragment
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.ui.MainActivity

/**
 * The category deep link: switches to the News tab and selects the tab of the news category whose
 * id is [categoryId]. A category the user has no tab for leaves the News tab on its current page.
 */
fun openCategoryTab(activity: MainActivity, categoryId: Int) {
    if (!activity.hasNewsFragment) return
    NewsTabRunnable(activity, 1).run()
    val newsFragment = activity.newsFragment
    val index = newsFragment.tabs.indexOfFirst {
        it is HomeTabModel.TabPreference && it.category.id == categoryId
    }
    if (index != -1) {
        newsFragment.currentTabIndex = index
        newsFragment.selectTargetTab()
    }
}
