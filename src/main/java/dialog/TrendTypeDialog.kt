package dialog

import androidx.fragment.app.FragmentManager
import com.telrenia.android.localnews.core.eventbus.SelectTimeTrendsEvent
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import eventbus.EventBusProvider

/**
 * Opens the time trends category picker (TimeTrendsTypeSelectDialog); each pick goes out as a
 * SelectTimeTrendsEvent, which TopTimeTrendsDetailActivity observes.
 */
object TrendTypeDialog {
    fun show(fragmentManager: FragmentManager, current: RealtimeNewsType) {
        val dialog = TimeTrendsTypeSelectDialog()
        dialog.selectorHelper.listener = { type ->
            EventBusProvider.get()?.postEvent(false, SelectTimeTrendsEvent::class.java.name, SelectTimeTrendsEvent(type))
            dialog.dismissAllowingStateLoss()
        }
        dialog.showDialog(fragmentManager)
    }
}
