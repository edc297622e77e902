/*
 * Holds ElectionViewModel.scheduleNews state across suspensions: the view model, a list, an
 * AdPosition, an int index and a boolean flag. On resume it records the value in result, sets the
 * sign bit of label, and calls scheduleNews with null, 0, false and itself.
 */
package ui

import com.telrenia.android.localnews.ui.election.ElectionViewModel
import gp.ContinuationImpl
import gp.DebugMetadata
import ads3.AdPosition

/** Suspension state of [ElectionViewModel.scheduleNews]. */
@DebugMetadata(
    c = "com.telrenia.android.localnews.ui.election.ElectionViewModel",
    f = "ElectionViewModel.kt",
    l = [441, 457],
    m = "scheduleNews",
)
class ScheduleNewsContinuation(
    val viewModel: ElectionViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var savedViewModel: ElectionViewModel? = null
    var newsList: ArrayList<*>? = null
    var schedule: AdPosition? = null
    var index: Int = 0
    var flag: Boolean = false
    var result: Any? = null

    override fun invokeSuspend(data: Any): Any? {
        result = data
        label = label or Integer.MIN_VALUE
        return viewModel.scheduleNews(null, 0, false, this)
    }
}
