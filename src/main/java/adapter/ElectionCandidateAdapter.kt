/*
 * Shows election candidates as avatar items in a RecyclerView, keeping its own copy of the
 * candidate list. Callers replace the whole list with submitCandidates, which redraws every row.
 * After a candidate's follow state changes elsewhere, they call updateFollow, which copies the
 * state from CandidateCache and rebinds only that row. Binding loads the avatar with Glide, fades
 * candidates that are out and attaches debounced click listeners. Every view holder gets the same
 * click callback and source value.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CandidateSource
import app.callbacks2.ElectionCandidateViewHolder
import app.callbacks2.ActionLambda3
import app.callbacks2.ClickAction
import app.localnews.widget.PlaceholderDrawable
import app.news.view.ClickEventType
import app.util2.setDebouncedClickListener
import app.ui.binding.UserAvatarItemBinding
import callback2.ClickCallback
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.ui.election.ElectionViewModel.CandidateCache

class ElectionCandidateAdapter(private val onClickListener: ClickCallback<View, Any, ClickEventType, Unit>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same source value is passed into every view holder built in onCreateViewHolder.
     */
    private val from = CandidateSource.FromSummary
    private val candidates = ArrayList<ElectionCandidate>()

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not alter the rows. notifyDataSetChanged then rebinds every row without item animations.
     */
    fun submitCandidates(candidates: ArrayList<ElectionCandidate>) {
        this.candidates.clear()
        this.candidates.addAll(candidates)
        notifyDataSetChanged()
    }

    /**
     * Does nothing if the cache has no entry for the id or no row matches it. The loop stops at
     * the first match, so a duplicated id updates only the first row. Only isFollow is copied, and
     * only that one position is rebound.
     */
    fun updateFollow(candidateId: Int) {
        val candidate = CandidateCache.getCandidateById(candidateId)
        if (candidate != null) {
            for ((index, value) in candidates.withIndex()) {
                if (value.id == candidateId) {
                    value.isFollow = candidate.isFollow
                    notifyItemChanged(index)
                    break
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return candidates.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds ElectionCandidateViewHolder.
        val viewHolder = holder as ElectionCandidateViewHolder
        val candidate = candidates[position]
        viewHolder.binding.apply {
            name.text = candidate.name
            // Using one drawable for both loading and error makes a failed image look the same as
            // one still loading.
            val placeholder = PlaceholderDrawable(root.context)
            Glide.with(avatar)
                .load(candidate.headImage)
                .placeholder(placeholder)
                .error(placeholder)
                .into(avatar)
            boarder.setStrokeColorResource(candidate.borderColor)
            // Candidates that are out of the race are shown faded
            if (candidate.isOut()) {
                // Alpha is set in both branches because a recycled holder keeps the alpha of the
                // candidate it showed before.
                boarder.alpha = 0.3f
                avatar.alpha = 0.3f
            } else {
                boarder.alpha = 1.0f
                avatar.alpha = 1.0f
            }
            viewHolder.updateFollowState(candidate)
            // Listeners are attached again on each bind, so a recycled view acts on the candidate
            // it now shows.
            root.setDebouncedClickListener(ClickAction(0, viewHolder, candidate))
            actonFollow.setDebouncedClickListener(ActionLambda3(0, viewHolder, candidate))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UserAvatarItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ElectionCandidateViewHolder(binding, onClickListener, from)
    }
}
