/*
 * Holds one election candidate item and draws its follow button. When created inside a
 * FragmentActivity, it registers an observer for CandidateFollowUpdateEvent that is bound to that
 * activity's lifecycle, and ActionCallback handles the events with this holder and kind
 * DEFAULT_TYPE. bindFollowState switches the background colour, icon and label between the
 * followed and unfollowed looks. The toggle coroutines call it after a follow change.
 */
package app.callbacks2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.news.view.ClickEventType
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.ItemElectionCandidateBinding
import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import com.telrenia.android.localnews.model.election.ElectionCandidate
import kotlinx.coroutines.Dispatchers
import viewmodel.events.EventViewModelProvider

class ElectionCandidateDetailViewHolder(
    val binding: ItemElectionCandidateBinding,
    val onClickLister: (View, Any, ClickEventType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {


    companion object {
        /**
         * Passed as the kind to ActionCallback when the follow-event observer is registered.
         */
        const val DEFAULT_TYPE = 0
    }

    init {
        // Listen for follow state changes of candidates while the hosting activity is alive
        if (binding.root.context is FragmentActivity) {
            val activity = (binding.root.context as FragmentActivity)
            val handler = ActionCallback(this, DEFAULT_TYPE)
            val dispatcher = Dispatchers.Main.immediate
            // Events are delivered while the activity is at least CREATED.
            val lifecycleEventMinState = Lifecycle.State.CREATED
            // Registration happens once per holder instance, so every holder that gets created
            // adds its own observer on the same activity.
            EventViewModelProvider.getEventViewModel()
                ?.observe(activity, CandidateFollowUpdateEvent::class.java.name, lifecycleEventMinState, dispatcher, false, handler)
        }
    }

    fun bindFollowState(candidate: ElectionCandidate) {
        // Both branches set all three views, so a recycled holder never keeps the previous
        // candidate's look.
        if (candidate.isFollowed()) {
            binding.background.setBackgroundColor(binding.root.context.getColor(ColorRes.i1_5))
            binding.icon.setImageResource(DrawableIds.icon_line_determine)
            binding.followText.setText(binding.root.context.getString(StringRes.App_Me_Followed_Media))
        } else {
            binding.background.setBackgroundColor(binding.root.context.getColor(ColorRes.c5))
            binding.icon.setImageResource(DrawableIds.icon_line_add)
            binding.followText.setText(binding.root.context.getString(StringRes.App_Common_Follow))
        }
    }
}
