package app.notice

import com.telrenia.android.localnews.ui.home.notice.PushNoticeVideoFragment

internal suspend fun PushNoticeVideoFragment.cleanPushVideoJob() {
    // clearPushVideos runs only if deleting the stored video news does not throw.
    db.videoNewsDao().deleteAll()
    clearPushVideos()
}
