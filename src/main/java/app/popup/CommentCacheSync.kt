/*
 * Builds the request for recommended popup news that leaves out news already shown. It reads the
 * shown-news records from MMKV under a count key plus one key per index, parses each with Gson,
 * removes duplicates, and writes the list back when at least one record reports being shown. The
 * record ids, plus the current news's type and id when there is one, go to
 * getPopupRecommendNewsV3. If the stored data fails to parse, the failure is reported to
 * Crashlytics with the user and the string that failed.
 */
package app.popup

import android.text.TextUtils
import app.api.NewsApi
import app.api.UserManager
import app.display.AppUtils
import app.util2.MmkvHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.tencent.mmkv.MMKV

class CommentCacheSync(private val news: News?) {

    suspend operator fun invoke(api: NewsApi): BaseResponse<PageResponse<News>> {
        val isPopupShown = MostCommentPop.isPopupShown

        // Read the stored records of already shown news
        val filterNewsList = ArrayList<MostCommentPop.Records.HasShowMostCommentNews>()
        // This is declared outside the try so the catch can report the last string read, which is
        // the one that failed to parse.
        var decodeString = ""
        try {
            // When the count is zero, the loop does not run, and an empty filter list is sent.
            val keyCount = MmkvHelper.getInt("key_has_show_most_comment_news_list_array_index")
            for (i in 0 until keyCount) {
                decodeString = MmkvHelper.getString("key_has_show_most_comment_news_list$i")
                // Empty slots are skipped, so the list can be shorter than keyCount.
                if (!TextUtils.isEmpty(decodeString)) {
                    val gson = AppUtils.getGson()
                    filterNewsList.add(
                        gson.fromJson(
                            decodeString,
                            object : TypeToken<MostCommentPop.Records.HasShowMostCommentNews>() {}.type
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Report the unreadable data and drop the stored array
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "Data", "MMKV getArray key " +
                                "key_has_show_most_comment_news_list, tempValue " + decodeString + ", class " + MostCommentPop.Records.HasShowMostCommentNews::class
                    )
                // The custom keys are set before recordException so they are attached to this
                // report.
                FirebaseCrashlytics.getInstance().recordException(e)

                val mmkv = MMKV.defaultMMKV()
                val keyCount = MmkvHelper.getInt("key_has_show_most_comment_news_list" + "_array_index")
                for (i in 0 until keyCount) {
                    mmkv.u("key_has_show_most_comment_news_list$i")
                }
                mmkv.u("key_has_show_most_comment_news_list" + "_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }
        // distinct keeps the first of any equal records, as judged by the record type's equals.
        val distinctList = filterNewsList.distinct()
        // If no record reports isShow(), nothing is written back, and the stored array stays as it
        // was.
        if (distinctList.any { it.isShow() }) {
            MmkvHelper.putArray("key_has_show_most_comment_news_list", distinctList)
        }
        val filterNewsIds = distinctList.map { it.newsId }.map { it.toString() }
        val map = HashMap<String, Any>()
        map["filter_news_list"] = filterNewsIds
        // When news is null, the request carries only filter_news_list.
        news?.let {
            map["obj_type"] = it.objType
            map["news_id"] = it.newsId
        }
        return api.getPopupRecommendNewsV3(map)
    }
}
