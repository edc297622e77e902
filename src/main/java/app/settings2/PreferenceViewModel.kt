/*
 * Holds category-preference state: it loads categories into live data, checks a category against
 * the user's preference ids, and saves a new preferred list. Saving rewrites the stored auth
 * model's preference ids and resets UserManager's cached user and visible config. It then posts
 * true to savingLiveData and starts SyncCategoryJob, which reports through saveResultLiveData.
 */
package app.settings2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util3.HashUtil
import app.api.UserManager
import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreferenceViewModel: ViewModel() {
    val categoryRepository = NewsCategoryRepository()
    val categoriesLiveData = MutableLiveData<List<NewsCategory>>()
    val savingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val saveResultLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val savedCategoryList = mutableListOf<Int>()

    companion object {
        /**
         * 兴趣偏好分类集合是否有这个分类
         */
        @JvmStatic
        fun isPreferredCategory(category: NewsCategory?): Boolean {
            if (category == null) {
                return false
            }
            return UserManager.preferenceCategoryList.contains(category.id)
        }
    }

    /** Loads the categories (RequestCategoriesJob: on IO, posted to categoriesLiveData). */
    fun requestCategories() {
        viewModelScope.launch {
            RequestCategoriesJob(this@PreferenceViewModel).run()
        }
    }

    fun savePreferredCategories(ids: List<Int>) {
        // Any failure while reading or parsing the stored JSON yields a null model. In that case
        // nothing is written locally, but savingLiveData is still posted and the sync still runs.
        var model = try {
            var json = ""
            try {
                val stored = MMKV.defaultMMKV().decodeString("key_auth_model")
                if (stored != null) {
                    json = stored
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(json, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (model != null) {
            // The list is replaced in place. If preferenceCategories is null, the whole block is
            // skipped, including persisting the model and resetting UserManager.
            model.user.preferenceCategories?.run {
                clear()
                addAll(ids)

                // `object to json`
                MmkvHelper.putObject(model, "key_auth_model")
                UserManager.clearUser()
                UserManager.visibleConfig = null
                UserManager.getVisibleConfig()
            }
        }
        savingLiveData.postValue(true)

        // A fresh scope is created for each save instead of using viewModelScope. The sync
        // therefore does not depend on this view model's lifetime, and uncaught exceptions go to
        // NewsCoroutines.exceptionHandler.
        val scope = CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler)
        scope.launch {
            val coroutine = SyncCategoryJob(saveResultLiveData)
            coroutine.invoke()
        }

    }
}
