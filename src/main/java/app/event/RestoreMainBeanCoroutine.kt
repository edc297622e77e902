/*
 * Suspending routine that resets MainActivity's restore state and then reloads data after fixed
 * delays. It calls u on the restore_main_bean MMKV key and clears restoreBean. After 1 s it loads
 * search words. After 2 s more it clears the block lists and launches the two block-list loads in
 * NewsCoroutines.mainScope.
 */
package app.event

import app.follow.NewsHotKeyRepository
import app.util2.BlockMediaLoadTask
import app.util2.BlockUserHelper
import app.util2.BlockUserListLoader
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun restoreMainBeanCoroutine(activity: MainActivity) {
    try {
        MMKV.defaultMMKV().u("restore_main_bean")
    } catch (e: Exception) {
        e.toString()
    }

    // Cleared before the first delay, so restoreBean is already null at the first suspension.
    activity.restoreBean = null
    delay(1000)

    NewsHotKeyRepository.loadSearchWords(false)

    delay(2000)
    // The lists are cleared before either reload starts. Both loads run as separate, unawaited
    // jobs, so this function returns before they finish.
    BlockUserHelper.clearBlockLists()
    NewsCoroutines.mainScope.launch {
        BlockUserHelper.loadBlockUserIds()
    }
    NewsCoroutines.mainScope.launch {
        BlockUserHelper.loadBlockMediaList()
    }
}
