/*
 * Resets the app's locally cached state in one suspend call: clearCaches works through preference
 * keys, the news entry table, the shared image temp folder, in-memory lists and timestamps held by
 * several singletons, and the block lists, in a fixed sequence. Most steps that touch MMKV or the
 * database are wrapped so a failure is swallowed and the later steps still run. clearMediaFollow
 * and clearNewsDb are helpers that clearCaches calls, the first only for one stored filter
 * setting.
 */
package app.util2

import androidx.core.app.NotificationManagerCompat
import app.follow.FollowCityRepository
import app.follow.NewsHotKeyRepository
import app.io.FileUtils
import app.news.hot.HotNewsViewModel
import app.popup.MostCommentPop
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.req.editorchoice.EditorChoiceReq
import com.tencent.mmkv.MMKV
import news.repository.DbNewsRepository
import java.io.File

object CacheCleaner {

    /**
     * Holds the DbNewsRepository instance; its db supplies the DAO whose table is emptied below.
     */
    private val ioDispatcher = DbNewsRepository.instance

    /**
     * Must run in a coroutine because the helpers it calls are suspend functions; the steps run
     * strictly in the order written.
     */
    suspend fun clearCaches() {
        try {
            MMKV.defaultMMKV().encode("key_last_check_history_news_open_time", 0L)
        } catch (e: Exception) {
            e.toString()
        }

        try {
            ioDispatcher.db.newsEntryDao().deleteAll()
        } catch (e: Throwable) {
            e.message
        }
        try {
            MMKV.defaultMMKV().removeValueForKey("key_news_desk_widget_cache_info")
        } catch (e: Exception) {
            e.toString()
        }
        val cacheDir =
            File(
                NewsApplication.getApplication().cacheDir.absolutePath
                        + File.separator + "temp_share_image"
            )
        FileUtils.deleteDir(cacheDir)
        // A failed read falls back to 0, so follow data is kept; only a stored value of 1 clears
        // it.
        val showFilterType = try {
            MMKV.defaultMMKV().decodeInt("media_show_filter_type")
        } catch (e: Exception) {
            e.toString()
            0
        }
        if (showFilterType == 1) {
            clearMediaFollow()
        }
        EditorChoiceReq.resetEditorChoiceReq()
        // These singletons keep state in memory, which deleting stored data alone leaves
        // untouched, so it is reset here as well.
        HotNewsViewModel.lastFetchTime = 0L
        HotNewsViewModel.pageToken = ""
        MostCommentPop.cachedRecords.clear()
        NewsHotKeyRepository.hotKeyUpdateTime = 0L
        NewsHotKeyRepository.hotKeys.clear()
        NewsHotKeyRepository.searchWordUpdateTime = 0L
        NewsHotKeyRepository.searchWords.clear()
        clearNewsDb()
        MmkvHelper.putLong(0L, "key_category_last_update_time_v2")
        NotificationManagerCompat.from(NewsApplication.getApplication())
            .cancel(null, 40001)
        /**
         * 清除时候清除用户推荐城市选择
         */
        (MmkvHelper.remove("history_select_city"))
        (MmkvHelper.remove("key_for_open_screen_token"))
        (MmkvHelper.remove("MMKV_KEY_CACHE_USER_ONLY_POINTS"))
        (MmkvHelper.remove("mmkv_key_cache_user_task_sign_in_config"))
        (MmkvHelper.remove("mmkv_key_cache_user_task_sign_in_sync_time"))
        (MmkvHelper.remove("mmkv_key_cache_user_task_point_goods_list"))
        (MmkvHelper.remove("mmkv_key_cache_user_task_point_goods_list_sync_time"))
        (MmkvHelper.remove("mmkv_key_cache_currency_info"))
        (MmkvHelper.remove("mmkv_key_last_sync_currency_info_time"))

        /**
         * 清除被block的用户
         */
        BlockUserHelper.clearBlockLists()
    }

    suspend fun clearMediaFollow() {
        // Locking on followList means code that also synchronizes on it never sees one list
        // cleared and the other not.
        synchronized(FollowCityRepository.followList) {
            FollowCityRepository.followList.clear()
            FollowCityRepository.historyList.clear()
        }
        try {
            MMKV.defaultMMKV()
                .encode("media_follow_req_sequence_v2", 0L)
        } catch (e: Exception) {
            e.toString()
        }

        DbNewsRepository.instance.clearNewsCache()
    }

    suspend fun clearNewsDb() {
        val db = NewsDb.getInstance(NewsApplication.getApplication())
        db.newsDao5().loadNewsList()
        db.newsDao5().loadNewsPage()
    }
}
