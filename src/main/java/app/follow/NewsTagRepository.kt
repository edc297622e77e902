/*
 * Keeps the user's followed news tags in a local key-value store and keeps it in step with the
 * server. The tags are stored as a count key plus one JSON entry per numbered key. localTags
 * parses them back, and containsTag is built on localTags. followTag and getFollow each send a
 * request, and inside its response callback they rewrite the stored list under a shared mutex.
 * getFollow also uses a volatile flag so that the server is fetched only until one fetch succeeds.
 */
package app.follow

import android.text.TextUtils
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.json.GsonProvider
import app.network.collectFlow as collectResponse
import app.network.requestFlow
import app.util2.Analytics
import app.util2.MmkvHelper as CacheStore
import app.util2.CoroutineErrorHandler
import viewmodel.events.EventViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.model.UserNewsTag
import com.telrenia.android.localnews.network.event.FollowKeywordEvent
import com.telrenia.android.localnews.network.req.PageResponse
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

object NewsTagRepository {

    /**
     * Serializes the read-modify-write in followTag and the overwrite in getFollow, so two
     * callbacks cannot rewrite the list from the same stale copy.
     */
    private val mutex = Mutex()

    /**
     * Becomes true only after a server list has been written. If a request fails or returns a null
     * list, it stays false and the next getFollow retries.
     */
    @Volatile
    private var cacheLoaded = false

    /**
     * Matching ignores case, so "Sports" matches a stored "sports". Each call reads and parses the
     * whole store again.
     */
    fun containsTag(tagName: String): Boolean {
        return localTags().any { tagName.equals(it.tag, ignoreCase = true) }
    }

    fun localTags(): ArrayList<UserNewsTag> {
        val followTags = ArrayList<UserNewsTag>()
        // Declared outside the try so the raw string that failed to parse can be attached to the
        // crash report.
        var tempValue = ""

        try {
            val size: Int = CacheStore.getInt("mmkv_key_news_follow_tags_array_index")
            for (i in 0 until size) {
                tempValue = CacheStore.getString("mmkv_key_news_follow_tags$i")
                // Blank entries are skipped, so the result can be shorter than the stored count.
                if (TextUtils.isEmpty(tempValue)) {
                    continue
                }
                val gson: Gson = GsonProvider.getGson()
                followTags.add(gson.fromJson(tempValue, NewsTagArrayToken().type))
            }
            return followTags
        } catch (e: Throwable) {
            // The cached tags cannot be read: report it and drop the stored array
            try {
                val error: Throwable = e
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance()
                    .setCustomKey(
                        "Data",
                        "MMKV getArray key mmkv_key_news_follow_tags, tempValue $tempValue, class ${UserNewsTag::class}"
                    )
                FirebaseCrashlytics.getInstance().recordException(error)

                // The count key is removed only after the numbered entries, because it bounds
                // their indices.
                val mmkv = MMKV.defaultMMKV()
                val size = CacheStore.getInt("mmkv_key_news_follow_tags" + "_array_index")
                for (i in 0 until size) {
                    mmkv.u("mmkv_key_news_follow_tags$i")
                }
                mmkv.u("mmkv_key_news_follow_tags" + "_array_index")
            } catch (ex: Exception) {
                ex.toString()
            }

            // Entries parsed before the failure are still returned. With three stored tags, if the
            // third fails, two are returned while the store is cleared.
            return followTags
        }
    }

    suspend fun followTag(tags: List<String>, follow: Boolean): Boolean {
        var changed = false
        // The server gets 1 for follow and 2 for unfollow.
        val rt = if (follow) {
            1
        } else {
            2
        }
        val newsFlow = ImmersiveReadRepository.requestFlow { it.followTag(rt, tags) }.catch {
            it.message
        }
        // changed becomes true only when collectResponse invokes this callback. Flow errors are
        // swallowed by the catch, so on failure the cache is left untouched and false is returned.
        ImmersiveReadRepository.collectResponse(newsFlow) { result ->
            mutex.lock()
            try {
                val currentTags: MutableList<UserNewsTag> = localTags().toMutableList()

                if (follow) {
                    // Duplicates are checked without case against the list as it grows, so
                    // ["News", "news"] adds only "News".
                    tags.forEach tag@{ tag ->
                        if (!currentTags.isNullOrEmpty() && currentTags.any { tag.equals(it.tag, ignoreCase = true) }) {
                            return@tag
                        }
                        currentTags.add(UserNewsTag(tag, System.currentTimeMillis()))
                    }
                } else {
                    // Unfollow matches exactly with case, so a stored "News" is not removed by
                    // "news".
                    currentTags.removeAll { tag ->
                        tags.any { tag.tag == it }
                    }
                }
                // The whole list is rewritten, not just the changed tags.
                CacheStore.putArray("mmkv_key_news_follow_tags", currentTags)
                if (follow) {
                    // Analytics run fire-and-forget on IO and are not awaited before returning.
                    CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                        tags.forEach { tag ->
                            Analytics.recordInterAct("${tag}_tag")
                            Analytics.recordFollowAct("${tag}_tag")
                        }
                    }
                }
                FollowKeywordEvent.onEvent(tags, if (follow) "follow" else "unfollow")
                changed = true
            } finally {
                // Unlocking in finally keeps a throwing callback from leaving the mutex held,
                // which would block every later followTag and getFollow.
                mutex.unlock(null)
            }
        }
        // The event is posted after the lock is released, and only when the cache was actually
        // rewritten.
        if (changed) {
            EventViewModelProvider.eventViewModel?.post(
                false,
                FollowTagEvent::class.java.name,
                FollowTagEvent(tags, follow)
            )
        }
        return changed
    }

    suspend fun getFollow(): ArrayList<UserNewsTag> {
        if (!cacheLoaded) {
            val newsFlow = ImmersiveReadRepository.requestFlow { it.getFollowTags() }.catch {
                it.message
            }
            ImmersiveReadRepository.collectResponse(newsFlow) { result: PageResponse<UserNewsTag> ->
                result.list?.let { tags ->
                    mutex.lock()
                    try {
                        // Replace the local copy with the tags from the server
                        CacheStore.putArray("mmkv_key_news_follow_tags", tags)
                        tags.size
                        cacheLoaded = true
                    } finally {
                        mutex.unlock(null)
                    }
                }
            }
        }
        // The cache is returned even when the fetch failed, so callers may get stale or empty
        // data.
        return localTags()
    }

}
