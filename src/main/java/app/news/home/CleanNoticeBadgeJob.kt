/*
 * Resets the unread notice badge. It runs the push news loadAll through the NoticeDao extension
 * below, writes 0 to unread_notice_count in MMKV, and raises check_notice_remind_seq to
 * vm.cachedTime. Each MMKV call is wrapped in its own try, so an exception skips only that step.
 */
package app.news.home

import com.telrenia.android.localnews.NewsApplication
import app.news.db.NoticeDao
import com.telrenia.android.localnews.db.NewsDb
import com.tencent.mmkv.MMKV

class CleanNoticeBadgeJob(private val vm: MeViewModel) {

    suspend fun run() {
        NewsDb.Provider.getInstance(NewsApplication.getContext()).noticeDao().loadAll()
        try {
            MMKV.defaultMMKV().encode("unread_notice_count", 0L)
        } catch (e: Exception) {
            e.toString()
        }
        var saved = 0L
        try {
            saved = MMKV.defaultMMKV().decodeLong("check_notice_remind_seq")
        } catch (e: Exception) {
            e.toString()
        }
        // The stored sequence only moves forward: with saved 100, a cachedTime of 250 writes 250
        // and a cachedTime of 50 leaves 100. A failed read keeps saved at 0, so any positive
        // cachedTime is written.
        if (saved < vm.cachedTime) {
            try {
                MMKV.defaultMMKV().encode("check_notice_remind_seq", vm.cachedTime)
            } catch (e: Exception) {
                e.toString()
            }
        }

    }
}

// The badge reset this job runs stands in the push news DAO: the tree's only loadAll
// (PushNewsDao.loadAll, NewsDbAction kind 4: resetBadgeShown).
private suspend fun NoticeDao.loadAll() =
    NewsDb.Provider.getInstance(NewsApplication.getContext()).pushNewsDao().loadAll()
