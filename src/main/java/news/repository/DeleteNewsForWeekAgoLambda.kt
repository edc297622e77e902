/*
 * Deletes news rows older than a retention window counted in days. The day count is cached in
 * NewsApplication.cachedTheme; while that holds -1 it is read from app config JSON stored in MMKV,
 * and 7 is used if the config is missing or cannot be parsed.
 */
package news.repository

import app.util3.HashUtil
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope

internal class DeleteNewsForWeekAgoLambda(
    private val repository: DbNewsRepository
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val current = System.currentTimeMillis()

        // Cache retention in days, read once from the stored app config (default 7)
        if (NewsApplication.cachedTheme == -1) {
            val appConfig: AppConfig? = try {
                val json = try {
                    MMKV.defaultMMKV().decodeString("key_app_config") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                HashUtil.getGson().fromJson(json, AppConfig::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            NewsApplication.cachedTheme = appConfig?.clearCacheDays ?: 7
        }
        // For example, 7 days gives a cutoff of now minus 604,800,000 ms; the Long literal keeps
        // the product in Long.
        val time = current - NewsApplication.cachedTheme * 86400000L
        repository.db.newsDao().deleteOlderThan(time)
    }

}
