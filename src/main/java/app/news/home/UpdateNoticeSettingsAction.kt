/*
 * Runs as a coroutine block that queries the notice settings DAO. An id of 0 picks the by-media
 * query, and any other id picks the paged query with that id.
 */
package app.news.home

import kotlinx.coroutines.CoroutineScope

class UpdateNoticeSettingsAction(val id: Long, val viewModel: NoticeViewModel, val time: Long, val settingType: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (id == 0L) {
            viewModel.db.noticeSettingsDao().fetchByMedia(time, settingType)
        } else {
            viewModel.db.noticeSettingsDao().fetchPage(time, id, settingType)
        }
    }
}
