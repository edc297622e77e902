/*
 * Reads news categories from three sources: an MMKV cache of indexed JSON entries, a bundled
 * "category" asset filtered by the detected country code, and the server when a refresh is due.
 * loadCategories fills whichever caller-supplied lists are non-null, trying the cache first and
 * the asset only when the cache gave nothing. refreshCategoriesIfStale fetches at most once per 24
 * hours and writes both lists back through MmkvHelper.putArray under the keys the cache reader
 * scans. loadCategoryList, loadTopCategoryList, getCategoriesByIds and CategoryLookup wrap these
 * two paths. showHistoryTodayPush fetches a history-today article, stores it, and returns the
 * stored record prepared for a push, reporting an analytics event on each failure path.
 */
package app.mmkv

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.NewsCategoriesLocal
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.tencent.mmkv.MMKV
import app.api.ApiClient as RetrofitHelper
import app.api.UserManager
import app.fcm.FcmNotifyManager
import app.location.CityLocator2
import app.network.safeApiCall as net
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util3.HashUtil
import news.repository.DbNewsRepository
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

class NewsCategoryRepository {
    companion object {
        /**
         * Shared instance, created on demand by CategoryLookup.findCategoryById and otherwise left
         * as set by callers.
         */
        var instance: NewsCategoryRepository? = null
        private val refreshLoadListeners =
            HashMap<String, Any>()
    }

    /**
     * Cached top categories cause an immediate return, so a non-null categories list passed
     * alongside stays empty; e.g. loadCategories(top, cats) with a populated top cache fills only
     * top. Only the asset fallback fills both lists in one call.
     */
    fun loadCategories(
        topCategories: ArrayList<NewsTopCategory>?,
        categories: ArrayList<NewsCategory>?
    ) {
        if (topCategories != null) {
            val cacheTopCategories = ArrayList<NewsTopCategory>()
            var tempValue = ""
            try {
                // The stored count says how many indexed keys to read: with a count of 3, the keys
                // read are the base key plus 0, 1 and 2.
                val cacheArrayIndex =
                    MmkvHelper.getInt("key_cache_news_media_category_top_list_v2_array_index")
                for (index in 0 until cacheArrayIndex) {
                    tempValue = MmkvHelper.getString(
                        "key_cache_news_media_category_top_list_v2" + index
                    )
                    // Empty entries are skipped rather than ending the scan, so a missing index
                    // does not hide later ones.
                    if (!TextUtils.isEmpty(tempValue)) {
                        val cacheTopCategory =
                            HashUtil.getGson()
                                .fromJson<NewsTopCategory>(
                                    tempValue,
                                    object :
                                        TypeToken<NewsTopCategory>() {}.type
                                )
                        cacheTopCategories.add(cacheTopCategory)
                    }
                }
            } catch (e: Throwable) {
                // Report the broken cache entry and drop the whole cached array
                try {
                    // tempValue still holds the last string read, which is the one Gson failed on
                    // when the parse threw, so it goes into the report.
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("User", UserManager.user?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key key_cache_news_media_category_top_list_v2, tempValue $tempValue, class ${NewsTopCategory::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)

                    // Removing every indexed key and the count makes later calls find no cache and
                    // fall through to the asset until a refresh rewrites it.
                    val mmkv = MMKV.defaultMMKV()
                    val cacheArrayIndex =
                        MmkvHelper.getInt("key_cache_news_media_category_top_list_v2" + "_array_index")
                    for (index in 0 until cacheArrayIndex) {
                        mmkv.remove("key_cache_news_media_category_top_list_v2" + index)
                    }
                    mmkv.remove("key_cache_news_media_category_top_list_v2" + "_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // Entries parsed before an exception stay in the list, so a partly readable cache is
            // still returned even though its stored copy was just deleted.
            if (cacheTopCategories.isNotEmpty()) {
                cacheTopCategories.map {
                    it.categoryTopId
                }.toString()
                topCategories.addAll(cacheTopCategories)
                return
            }
        }

        // Same indexed read, report and purge as above, applied to the per-category cache under
        // its own key.
        if (categories != null) {
            val cacheCategories = ArrayList<NewsCategory>()
            var tempValue = ""
            try {
                val cacheArrayIndex =
                    MmkvHelper.getInt("key_news_media_category_list_v2" + "_array_index")
                for (index in 0 until cacheArrayIndex) {
                    tempValue =
                        MmkvHelper.getString("key_news_media_category_list_v2" + index)
                    if (!TextUtils.isEmpty(tempValue)) {
                        val cacheCategory =
                            HashUtil.getGson()
                                .fromJson<NewsCategory>(
                                    tempValue,
                                    object : TypeToken<NewsCategory>() {}.type
                                )
                        cacheCategories.add(cacheCategory)
                    }
                }
            } catch (e: Throwable) {
                try {
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("User", UserManager.user?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key key_news_media_category_list_v2, tempValue $tempValue, class ${NewsCategory::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)

                    val mmkv = MMKV.defaultMMKV()
                    val cacheArrayIndex =
                        MmkvHelper.getInt("key_news_media_category_list_v2" + "_array_index")
                    for (index in 0 until cacheArrayIndex) {
                        mmkv.remove("key_news_media_category_list_v2" + index)
                    }
                    mmkv.remove("key_news_media_category_list_v2" + "_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // Reached only when no cached top categories were returned, either because top was
            // null or its cache was empty.
            if (cacheCategories.isNotEmpty()) {
                cacheCategories.map {
                    it.id
                }.toString()
                categories.addAll(cacheCategories)
                return
            }
        }

        // Nothing cached: fall back to the bundled "category" asset
        var categoryJson: String? = null
        var reader: BufferedReader? = null
        try {
            // Fallback when neither cache gave results; the asset is read as UTF-8 text.
            reader = BufferedReader(
                InputStreamReader(
                    NewsApplication.getApplication().assets.open("category"),
                    Charset.forName("UTF-8")
                )
            )
            val sb = StringBuilder()
            while (true) {
                val readLine = reader.readLine() ?: break
                sb.append(readLine).append("\n")
            }
            // Each line gets a trailing newline and the final one is cut off, so lines "a" and "b"
            // become "a\nb"; an empty asset leaves categoryJson null and nothing is added.
            if (sb.isNotEmpty()) {
                categoryJson = sb.substring(0, sb.length - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closed in finally so the stream is released whether reading succeeded or threw.
                reader?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
        categoryJson?.let { json ->
            try {
                val newsCategoriesLocal = HashUtil.getGson()
                    .fromJson<NewsCategoriesLocal>(
                        json,
                        object : TypeToken<NewsCategoriesLocal>() {}.type
                    )
                val localTopCategories = newsCategoriesLocal.topList
                val localCategories = newsCategoriesLocal.list

                // A category is kept when its countries contain this code or the literal "all";
                // top categories below are copied without any country check.
                val countryCode = CityLocator2.detectCountryCode()

                val newTopCategories = ArrayList<NewsTopCategory>()
                val newCategories = ArrayList<NewsCategory>()

                for (category in localTopCategories) {
                    // Fresh objects are built from id, names and order number only, so other
                    // fields of the asset entries are not carried over.
                    newTopCategories.add(
                        NewsTopCategory(
                            category.categoryTopId,
                            category.names,
                            category.orderNum
                        )
                    )
                }

                for (category in localCategories) {
                    if (category.countries.contains(countryCode) || category.countries.contains(
                            "all"
                        )
                    ) {
                        newCategories.add(
                            NewsCategory(
                                category.id,
                                category.categoryTopId,
                                category.names,
                                category.orderNum
                            )
                        )
                    }
                }

                // A parse failure jumps to the catch before these lines, leaving both lists
                // unchanged.
                topCategories?.addAll(newTopCategories)
                categories?.addAll(newCategories)
                newTopCategories.toString()
                newCategories.toString()
            } catch (e: Exception) {
                e.toString()
                e.printStackTrace()
            }
        }
    }

    /**
     * Results follow the order of ids, not the stored order; ids with no match are skipped and a
     * repeated id adds the same category again, e.g. ids [5, 2, 5] give three entries if 5 and 2
     * exist.
     */
    fun getCategoriesByIds(ids: ArrayList<Int>): ArrayList<NewsCategory> {
        val actualList = ArrayList<NewsCategory>()
        loadCategories(null, actualList)
        val list = ArrayList<NewsCategory>()
        for (id in ids) {
            for (category in actualList) {
                if (category.id == id) {
                    list.add(category)
                    break
                }
            }
        }
        list.toString()
        return list
    }

    val repository = DbNewsRepository.INSTANCE

    /**
     * Returns true only when the server sent non-empty top and category lists; then the timestamp
     * and both caches are written and the lists filled. Every other path returns false and leaves
     * the lists untouched.
     */
    suspend fun refreshCategoriesIfStale(
        topCategories: ArrayList<NewsTopCategory>?,
        categories: ArrayList<NewsCategory>?
    ): Boolean {
        // A failed read falls back to 0, which always counts as stale and forces a fetch.
        val lastUpdateTime = try {
            val tempValue =
                MMKV.defaultMMKV().decodeLong("key_category_last_update_time_v2")
            tempValue
        } catch (e: Exception) {
            e.toString()
            0L
        }
        // Refresh from the server at most once a day
        if ((System.currentTimeMillis() / 1000 - lastUpdateTime) <= 24 * 60 * 60) {
            return false
        }
        // Reached only after more than 86400 seconds: saved at 1000 with now at 87400 gives
        // exactly 86400 and returns false, one second later it fetches.
        val response = net(RetrofitHelper.newsApi) { it.getMediaCategories() }
        if (response.error != null) {
            return false
        }
        val topListFromNet = response.data?.data?.topList
        val listFromNet = response.data?.data?.list
        topListFromNet?.let { topListNonNull ->
            if (topListNonNull.isNotEmpty()) {
                listFromNet?.let { listNonNull ->
                    if (listNonNull.isNotEmpty()) {
                        // The timestamp is saved only alongside valid data, so an error or empty
                        // response leaves the old time and the next call tries again.
                        MmkvHelper.putLong(
                            System.currentTimeMillis() / 1000,
                            "key_category_last_update_time_v2"
                        )

                        // putArray writes the indexed layout that loadCategories reads back under
                        // the same base keys.
                        MmkvHelper.putArray(
                            "key_cache_news_media_category_top_list_v2",
                            topListNonNull
                        )
                        topListNonNull.map {
                            it.categoryTopId
                        }.toString()

                        MmkvHelper.putArray(
                            "key_news_media_category_list_v2",
                            listNonNull
                        )
                        listNonNull.map {
                            it.id
                        }.toString()

                        topCategories?.addAll(topListNonNull)
                        categories?.addAll(listNonNull)

                        return true
                    }
                }
            }
        }
        return false
    }

    suspend fun loadCategoryList(refresh: Boolean): ArrayList<NewsCategory> {
        val categories = ArrayList<NewsCategory>()
        // With refresh set, the list is filled only when a fetch actually happens and succeeds; a
        // fresh cache or failed request returns an empty list instead of cached data.
        if (refresh) {
            refreshCategoriesIfStale(null, categories)
        } else {
            loadCategories(null, categories)
        }
        return categories
    }

    suspend fun loadTopCategoryList(refresh: Boolean): ArrayList<NewsTopCategory> {
        val categories = ArrayList<NewsTopCategory>()
        if (refresh) {
            refreshCategoriesIfStale(categories, null)
        } else {
            loadCategories(categories, null)
        }
        return categories
    }

    object CategoryLookup {
        /**
         * Reloads the full category list on every call and scans all of it; if several entries
         * share the id the last one wins, and null means no match.
         */
        fun findCategoryById(i: Int): NewsCategory? {
            val newsCategoryList = ArrayList<NewsCategory>()
            if (instance == null) {
                instance = NewsCategoryRepository()
            }
            val repository = instance?:throw UninitializedPropertyAccessException("repository")
            repository.loadCategories(null, newsCategoryList)
            var list: NewsCategory? = null
            newsCategoryList.forEach {
                if (it.id == i){
                    list = it
                }
            }

            return list
        }


    }

    suspend fun showHistoryTodayPush(pushId: String, noticeType: String): News? {
        val newsMedia =
            net(RetrofitHelper.newsApi) { it.getHistoryTodayNews(HashMap()) }
        // Transport error or missing body is reported with NOTICE_TYPE_2 as its code.
        if (newsMedia.error != null || newsMedia.data == null) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", "New_HistoryToday",
                "PushID", pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_2.toString(),
            )
            return null
        }
        val datas = newsMedia.data?.data?.list
        // An empty list or isFilter equal to 1 is treated as having nothing to show.
        if (datas.isNullOrEmpty() || newsMedia.data?.data?.isFilter == 1) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", "New_Topnews",
                "PushID", pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_9.toString(),
            )
            newsMedia.data?.data?.isFilter.toString()
            return null
        }
        // Both openFlag and isToday() must equal 1 for the push to go ahead; any other value,
        // including null, ends here.
        if (newsMedia.data?.data?.openFlag != 1 || newsMedia.data?.data?.isToday() != 1) {
            newsMedia.data?.data?.openFlag.toString()
            newsMedia.data?.data?.isToday().toString()
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", "New_HistoryToday",
                "PushID", pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_11.toString(),
            )
            return null
        }
        // Only the first item of the list is used.
        val history = datas[0]
        // After insertOrUpdateNews the record is read back by newsId, so the returned object is
        // the stored row, whose local id is saved below.
        history.resetNewsId()
        repository.insertOrUpdateNews(history)
        history.toString()
        val news = repository.getNewsByNewsId(history.newsId)
        if (news != null) {
            // Each MMKV write is guarded separately, so one failing write does not skip the others
            // or the field updates below.
            try {
                MMKV.defaultMMKV().encode("history_today_news_json", "")
            } catch (e: Exception) {
                e.toString()
            }
            try {
                MMKV.defaultMMKV().encode("history_today_news_from_fcm", false)
            } catch (e: Exception) {
                e.toString()
            }
            try {
                MMKV.defaultMMKV().encode("key_push_history_today_news_local_id", news.id)
            } catch (e: Exception) {
                e.toString()
            }
            // These fields are set on the returned object only; nothing here writes them back to
            // the repository.
            news.jumpPape = "1"
            news.noticeType = noticeType
            news.pushId = pushId
        } else {
            // The stored row could not be read back, so the null result is reported with
            // NOTICE_TYPE_9.
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", "New_HistoryToday",
                "PushID", pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_9.toString(),
            )
        }
        return news
    }
}
