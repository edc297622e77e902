package app.notice

import com.telrenia.android.localnews.ui.home.notice.PushNoticeVideoFragment

internal suspend fun PushNoticeVideoFragment.cleanPushVideoJob() {
    // clearPushVideos runs only if deleting the stored video news does not throw.
    // The stored push videos are the push news DAO's (deleteAll: its obj_type 3 rows).
    newsDb.value.pushNewsDao().deleteAll()
    clearPushVideos()
}
