/*
 * Loads top categories via the view model's repository in up to three attempts and posts them,
 * behind one extra leading entry, to categoriesLiveData; all-empty results post nothing.
 */
package discovery

import com.telrenia.android.localnews.network.rsp.CategoryName
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.tencent.mmkv.MMKV

suspend fun requestCategories(viewModel: DiscoveryViewModel) {
    val repository = viewModel.repository
    var categoryList = repository.loadTopCategoryList(true)
    if (categoryList.isEmpty()) {
        categoryList = repository.loadTopCategoryList(false)
    }
    if (categoryList.isEmpty()) {
        try {
            // 重置分类最后更新时间
            MMKV.l().p(0L, "key_category_last_update_time_v2")
        } catch (e: Exception) {
            e.toString()
        }
        categoryList = repository.loadTopCategoryList(true)
    }

    if (categoryList.isEmpty()) {
        return
    }

    val newList = mutableListOf<NewsTopCategory>()
    // This entry sits at index 0, so each loaded category appears one position later than in the
    // repository list.
    val mFirst = NewsTopCategory(
        0, arrayListOf<CategoryName>(),
        Int.MAX_VALUE
    )
    newList += mFirst
    newList.addAll(categoryList)
    viewModel.categoriesLiveData.postValue(newList)
}
