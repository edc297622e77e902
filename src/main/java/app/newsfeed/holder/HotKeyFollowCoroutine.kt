/*
 * Flips the follow state of one trending keyword through NewsTagRepository. It passes !isFollowed,
 * so a followed tag is unfollowed and an unfollowed one is followed. A toast is shown on the main
 * thread only when the call succeeds and the tag was newly followed.
 */
package app.newsfeed.holder

import app.follow.NewsTagRepository
import app.resource.StringRes
import app.util2.showToast
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun hotKeyFollowCoroutine(
    item: DailyTrendingNewsInfo,
    isFollowed: Boolean,
    holder: NewsHotKeyHolder.HotKeyViewHolder
) {
    // A null keyword is sent as an empty-string tag, the same key the hot-key adapter checks.
    val requestTag = listOf(item.keywords ?: "")
    val result = NewsTagRepository.followTag(requestTag, !isFollowed)
    if (result) {
        withContext(Dispatchers.Main) {
            if (!isFollowed) {
                showToast(holder.binding.root.context.getString(StringRes.App_Me_Followed_Media))
            }
        }
    }
}
