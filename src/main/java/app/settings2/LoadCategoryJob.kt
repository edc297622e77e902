/*
 * Builds the activity's map from each cached top-level category to its child categories. It clears
 * the map and loads the child list, trying a refresh first and falling back to a non-refresh load
 * when that is empty, then drops id 1801. Top categories are read from MMKV as a count plus
 * numbered JSON strings, and children are grouped under the top category with the same
 * categoryTopId. If the read fails, the error goes to Crashlytics and the cached entries are
 * deleted.
 */
package app.settings2

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import com.tencent.mmkv.MMKV
import app.api.UserManager
import app.util2.MmkvHelper
import app.util3.HashUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCategoryJob(private val activity: NewsNotificationCategorySettingsActivity) {

    /**
     * Runs invoke on the IO dispatcher and returns its Boolean as Any?.
     */
    suspend fun run(): Any? {
        return withContext(Dispatchers.IO) {
            invoke()
        }
    }

    suspend fun invoke(): Boolean {
        activity.topCategoryChildren.clear()
        var categoryList = activity.selectionState.loadCategoryList(refresh = true)
        if (categoryList.isEmpty()) {
            categoryList = activity.selectionState.loadCategoryList(refresh = false)
        }
        val filterListByPolicy = categoryList.filter { it.id != 1801 }
        val localTopCategories = mutableListOf<NewsTopCategory>()

        val key = "key_cache_news_media_category_top_list_v2"
        var tempValue = ""
        try {
            // Entry i is stored under the key with i appended, for each i below the count kept
            // under the _array_index key; empty strings are skipped.
            for (i in 0 until MmkvHelper.getInt(key + "_array_index")) {
                // tempValue holds the last string read, so the error report can show the entry
                // that failed to parse.
                tempValue = MmkvHelper.getString("${key}$i")
                if (!TextUtils.isEmpty(tempValue)) {
                    localTopCategories.add(
                        HashUtil.getGson().fromJson(
                            tempValue,
                            object : TypeToken<NewsTopCategory>() {}.type
                        )
                    )
                }
            }
        } catch (error: Throwable) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                FirebaseCrashlytics.getInstance()
                    .setCustomKey("Data", "MMKV getArray key $key, tempValue $tempValue, class ${NewsTopCategory::class}")
                FirebaseCrashlytics.getInstance().recordException(error)
                val mmkv = MMKV.defaultMMKV()
                // Removes every numbered entry below the stored count, and only then the count
                // itself, which the loop still needs.
                for (i in 0 until MmkvHelper.getInt(key + "_array_index")) {
                    mmkv.removeValueForKey("${key}$i")
                }
                mmkv.removeValueForKey(key + "_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }

        //构建partition图, 左侧父category, 对应右侧多个子category
        filterListByPolicy.forEach { child ->
            localTopCategories.find { it.categoryTopId == child.categoryTopId }?.apply {
                if (activity.topCategoryChildren.containsKey(this)) {
                    activity.topCategoryChildren[this]?.apply {
                        add(child)
                    }
                } else {
                    activity.topCategoryChildren[this] = ArrayList<NewsCategory>().apply {
                        add(child)
                    }
                }
            }
        }
        return true
    }
}
