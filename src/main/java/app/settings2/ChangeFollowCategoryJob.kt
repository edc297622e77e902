/*
 * Toggles one category in the user's stored preferred-category ids on the IO dispatcher, firing a
 * follow or unfollow event, then hands the changed list to the view model to save.
 */
package app.settings2

import com.telrenia.android.localnews.network.event.FollowCategoryEvent
import com.telrenia.android.localnews.network.rsp.NewsCategory
import app.api.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeFollowCategoryJob(
    private val viewModel: PreferenceViewModel,
    private val category: NewsCategory,
) {

    suspend fun invoke() {
        val newList = withContext(Dispatchers.IO) {
            // Entries that are not Int are dropped, and a missing stored list starts as an empty
            // one.
            val set = UserManager.getPreferenceCategoryList()?.filterIsInstance<Int>()?.toMutableList() ?: ArrayList()
            if (PreferenceViewModel.isPreferredCategory(category)) {
                set.removeIf { it == category.id }
                FollowCategoryEvent.onEvent(listOf(category.id), "unfollow")
            } else {
                set.add(category.id)
                FollowCategoryEvent.onEvent(listOf(category.id), "follow")
            }
            return@withContext set
        }
        viewModel.savePreferredCategories(newList)
    }
}
