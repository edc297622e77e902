package app.callbacks2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.news.view.ClickEventType
import app.ui.binding.CandidateSummaryBinding
import callback2.ClickCallback
import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import kotlinx.coroutines.Dispatchers
import viewmodel.events.EventViewModelProvider

/**
 * The candidate summary (republican, democrat and neutral lists) above the election candidates
 * page (TaskLazyFactory kind 7). Follow changes made elsewhere reach its lists through
 * ActionCallback2 kind 0, observed while the hosting activity is alive.
 */
class CandidateHolder(
    val binding: CandidateSummaryBinding,
    val onClickListener: ClickCallback<View, Any, ClickEventType, Unit>
) {

    init {
        if (binding.root.context is FragmentActivity) {
            val activity = binding.root.context as FragmentActivity
            EventViewModelProvider.getEventViewModel()?.observe(
                activity, CandidateFollowUpdateEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false, ActionCallback2(this, 0)
            )
        }
    }
}
