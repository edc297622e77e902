/*
 * Binds a two-candidate head-to-head card in a RecyclerView. bindCandidates copies the given list
 * into candidateList and fills each side from the first candidate matching isDemocrat or
 * isRePublic. The click handlers are set once in init and read candidateList at tap time, so they
 * act on whatever list was bound last. A follow tap sends a follow or unfollow request. When that
 * request's action runs, it flips isFollow, saves the state to the candidate cache and posts
 * CandidateFollowUpdateEvent, and the observer registered in init answers that event by redrawing
 * both follow buttons from candidateList.
 */
package app.callbacks2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.api.ImmersiveReadRepository
import app.event.ColorRes
import app.localnews.widget.PlaceholderDrawable
import app.news.view.ClickEventType
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.ElectionCandidateBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import com.telrenia.android.localnews.model.election.ElectionCandidateH2h
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import eventbus.EventBusCore
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.network.collectFlow as collectRequest
import app.network.requestFlow

/**
 * onClickLister receives the tapped view, the candidate for a side tap (or null), and the event
 * type. fromNewsDetail only picks the analytics source and whether the whole card is clickable.
 */
class ElectionH2hHolder(
    val binding: ElectionCandidateBinding,
    val onClickLister: (View, Any?, ClickEventType) -> Unit,
    fromNewsDetail: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shared by bind, every click listener and the follow event observer. It is cleared and
     * refilled on each bind. Before the first bind it is empty, so side taps pass null and follow
     * taps do nothing.
     */
    val candidateList = arrayListOf<ElectionCandidateH2h>()

    init {
        // 监听关注事件
        val context = binding.root.context
        // Follow sync is registered only under a FragmentActivity, once the view is first attached,
        // tied to the view tree's lifecycle owner; under any other context the buttons are never
        // refreshed by events.
        if (context is FragmentActivity) {
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // The view tree's lifecycle owner is preferred as the owner passed to
                // observeEvent; if none is set, the activity is used instead.
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener on first attach keeps registration to one observer per
                    // holder, even when RecyclerView detaches and reattaches the view while
                    // recycling it.
                    v.removeOnAttachStateChangeListener(this)
                    (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
                        v.findViewTreeLifecycleOwner() ?: context,
                        CandidateFollowUpdateEvent::class.java.name,
                        Lifecycle.State.CREATED,
                        Dispatchers.Main.immediate,
                        false,
                    ) { _: CandidateFollowUpdateEvent ->
                        // 这里要再同步一下关注状态
                        candidateList.firstOrNull { c -> c.isDemocrat() }?.let { bindDemocratFollowButton(it) }
                        candidateList.firstOrNull { c -> c.isRePublic() }?.let { bindRepublicFollowButton(it) }
                    }
                }

                // Left empty: registration is one-shot and nothing is undone on detach.
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        // The view-all button passes no candidate, only its event type.
        binding.btnMore.setDebouncedClickListener {
            onClickLister(it, null, ClickEventType.CLICK_VIEW_ALL_H2H)
        }
        binding.clDemocrat.setDebouncedClickListener {
            onClickLister(it, candidateList.firstOrNull { c-> c.isDemocrat() }, ClickEventType.CLICK_ITEM)
        }
        binding.clRepublic.setDebouncedClickListener {
            onClickLister(it, candidateList.firstOrNull { c-> c.isRePublic() }, ClickEventType.CLICK_ITEM)
        }
        binding.btnDemocratFollow.setDebouncedClickListener {
            // With no Democrat in the bound list, the tap returns early and no request is sent;
            // the same holds for the Republic button below.
            onClickFollow(candidateList.firstOrNull { c-> c.isDemocrat() }?:return@setDebouncedClickListener Unit)
        }
        binding.btnRepublicFollow.setDebouncedClickListener {
            onClickFollow(candidateList.firstOrNull { c-> c.isRePublic() }?:return@setDebouncedClickListener Unit)
        }
        // Show analytics are reported once, when the holder is created, not on each bind, so
        // rebinding a recycled holder reports nothing again.
        if (fromNewsDetail) {
            AnalyticsReporter.reportEventWithParams("Election_Candidates_Vote_Show", "From", "NewsDetail")
            binding.root.setDebouncedClickListener {
                onClickLister(it, null, ClickEventType.CLICK_ITEM)
            }
        } else {
            AnalyticsReporter.reportEventWithParams("Election_Candidates_Vote_Show", "From", "Election")
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCandidates(
        title: String,
        candidates: List<ElectionCandidateH2h>,
    ) {
        // The list is replaced before any view is set, so the listeners and the event observer see
        // the new candidates.
        candidateList.clear()
        candidateList.addAll(candidates)
        binding.title.text = title
        // Only the first Democrat is shown. With none, this whole block is skipped and the
        // Democrat views are left as they were.
        val democrat = candidates.firstOrNull { can -> can.isDemocrat() }
        binding.avatarDemocrat.let {
            if (democrat != null) {
                binding.democratName.text = democrat.name
                val context = binding.root.context
                val placeholder = PlaceholderDrawable(context)
                // One placeholder instance is used both while the image loads and when loading
                // fails.
                Glide.with(it).load(democrat.headImage)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(it)
                bindDemocratFollowButton(democrat)
                // 设置票数
                val votes = democrat.vote?.votes
                // A missing vote object or vote count hides the count text instead of showing it
                // empty.
                if (votes == null) {
                    binding.tvDemocratVotes.visibility = View.GONE
                } else {
                    binding.tvDemocratVotes.visibility = View.VISIBLE
                    binding.tvDemocratVotes.text = votes.toString()
                }
                val votesPercentage = democrat.vote?.votesPercentage
                if (votesPercentage != null) {
                    // The percentage goes through Double and then Int, so the fraction is
                    // truncated: 52.7 sets progress to 52.
                    binding.democratProgress.progress = votesPercentage.toDouble().toInt()
                } else {
                    // With no percentage, the bar is set to 100.
                    binding.democratProgress.progress = 100
                }
                val publicVotes = democrat.vote?.publicVotes
                val publicVotesPercentage = democrat.vote?.publicVotesPercentage
                val democratPublicVotes = binding.tvDemocratPublicVotes
                // Zero public votes is treated like none and hides the text. With 1200 votes and
                // "35%" the text is "1200 (35%)"; with a null or empty percentage it is just
                // "1200".
                if (publicVotes == null || publicVotes == 0L) {
                    democratPublicVotes.visibility = View.GONE
                } else {
                    democratPublicVotes.visibility = View.VISIBLE
                    if (publicVotesPercentage.isNullOrEmpty()) {
                        democratPublicVotes.text = publicVotes.toString()
                    }else {
                        democratPublicVotes.text = "$publicVotes ($publicVotesPercentage)"
                    }
                }
            }
        }
        // The Republic side repeats the Democrat steps with its own views and its own first match.
        val republic = candidates.firstOrNull { can -> can.isRePublic() }
        binding.avatarRepublic.let {
            if (republic != null) {
                binding.republicName.text = republic.name
                val context = binding.root.context
                val placeholder = PlaceholderDrawable(context)
                Glide.with(binding.avatarDemocrat).load(republic.headImage)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(binding.avatarRepublic)
                bindRepublicFollowButton(republic)

                val votes = republic.vote?.votes
                if (votes == null) {
                    binding.tvRepublicVotes.visibility = View.GONE
                } else {
                    binding.tvRepublicVotes.visibility = View.VISIBLE
                    binding.tvRepublicVotes.text = votes.toString()
                }
                val votesPercentage = republic.vote?.votesPercentage
                if (votesPercentage != null) {
                    binding.republicProgress.progress = votesPercentage.toDouble().toInt()
                } else {
                    binding.republicProgress.progress = 100
                }
                val publicVotes = republic.vote?.publicVotes
                val publicVotesPercentage = republic.vote?.publicVotesPercentage
                val republicPublicVotes = binding.tvRepublicPublicVotes
                if (publicVotes == null || publicVotes == 0L) {
                    republicPublicVotes.visibility = View.GONE
                } else {
                    republicPublicVotes.visibility = View.VISIBLE
                    if (publicVotesPercentage.isNullOrEmpty()) {
                        republicPublicVotes.text = publicVotes.toString()
                    }else {
                        republicPublicVotes.text = "$publicVotes ($publicVotesPercentage)"
                    }
                }
            }
        }
    }

    /**
     * Also called from the follow event observer, so the button's look comes only from the
     * candidate's current isFollowed state. Both branches set the text, stroke, text color and
     * icon, so a reused button never keeps the other state's styling.
     */
    fun bindRepublicFollowButton(republic: ElectionCandidateH2h) {
        binding.btnRepublicFollow.apply {
            if (republic.isFollowed()) {
                text = binding.root.context.getString(StringRes.App_Me_Followed_Media)
                setStrokeColorResource(ColorRes.t3)
                setTextColor(ContextCompat.getColor(binding.root.context, ColorRes.t3))
                icon = null
            } else {
                text = binding.root.context.getString(StringRes.App_Common_Follow)
                strokeColor = ColorStateList.valueOf(Color.parseColor("#CE0909"))
                setTextColor(Color.parseColor("#CE0909"))
                setIconResource(DrawableIds.icon_line_add)
            }
        }
    }

    /**
     * The same as the Republic button except for the accent color used when the candidate is not
     * followed.
     */
    fun bindDemocratFollowButton(democrat: ElectionCandidateH2h) {
        binding.btnDemocratFollow.apply {
            if (democrat.isFollowed()) {
                text = binding.root.context.getString(StringRes.App_Me_Followed_Media)
                setStrokeColorResource(ColorRes.t3)
                setTextColor(ContextCompat.getColor(binding.root.context, ColorRes.t3))
                icon = null
            } else {
                text = binding.root.context.getString(StringRes.App_Common_Follow)
                strokeColor = ColorStateList.valueOf(Color.parseColor("#07408F"))
                setTextColor(Color.parseColor("#07408F"))
                setIconResource(DrawableIds.icon_line_add)
            }
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity. The coroutine is launched in the
     * activity's lifecycleScope rather than tied to this holder, so it keeps running if the view
     * is recycled meanwhile.
     */
    fun onClickFollow(election: ElectionCandidateH2h) {
        val context = binding.root.context
        if (context is FragmentActivity) {
            context.lifecycleScope.launch(Dispatchers.IO) {
                // An isFollow of 1 takes the unfollow path: it reports the unfollow analytics
                // event and builds the request from ActionHandler. Any other value reports a
                // follow and builds the request from UiEventHandler.
                val flow: Flow<BaseResponse<Any>> = if (election.isFollow == 1) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Election_UnFollow_Who_Click",
                        "from", "CandidatesH2h",
                        "who", election.name
                    )
                    ImmersiveReadRepository.requestFlow(ActionHandler(election, 0))
                } else {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Election_Follow_Who_Click",
                        "from", "CandidatesH2h",
                        "who", election.name
                    )
                    ImmersiveReadRepository.requestFlow(UiEventHandler(election, 0))
                }
                // Local state changes only inside the action passed to collectRequest. isFollow
                // toggles between 0 and 1 (for example, 1 becomes 0 after an unfollow), the cache
                // saves it, and the event is posted with source FromH2h. The observer registered
                // in init then redraws both follow buttons from candidateList.
                ImmersiveReadRepository.collectRequest(flow, action = {
                    // 切换本地关注状态并通知其他页面
                    election.isFollow = if (election.isFollow == 1) 0 else 1
                    ElectionViewModel.CandidateCache.saveFollowState(election)
                    val event = CandidateFollowUpdateEvent(election.id, CandidateSource.FromH2h)
                    (EventBusProvider.getEventBus() as EventBusCore?)?.postEvent(
                        false,
                        CandidateFollowUpdateEvent::class.java.name,
                        event
                    )
                })
            }
        }
    }
}
