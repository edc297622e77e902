/*
 * Holds the category repository and the LiveData into which requestCategories posts loaded top
 * categories.
 */
package discovery

import androidx.lifecycle.MutableLiveData
import app.mmkv.NewsCategoryRepository
import app.news.home.FollowViewModel
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

class DiscoveryViewModel : FollowViewModel() {
    val repository = NewsCategoryRepository()
    val categoriesLiveData = MutableLiveData<List<NewsTopCategory>>()
}
