/*
 * Wraps the reading-activity data in a ReadingActivityShare and passes it to
 * ShareViewModel.loadShareUi.
 */
package app.share

import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.ui.share.ShareViewModel

internal fun taskInfoCoroutine(viewModel: ShareViewModel, data: ReadingActivityBean) {
    ShareViewModel.loadShareUi(viewModel, ReadingActivityShare(data))
}
