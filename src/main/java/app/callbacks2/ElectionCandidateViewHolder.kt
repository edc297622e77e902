package app.callbacks2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.UserAvatarItemBinding
import callback2.ClickCallback
import com.telrenia.android.localnews.model.election.ElectionCandidate

/**
 * A candidate avatar row of the election candidate lists (adapter.ElectionCandidateAdapter): the
 * avatar in its party-coloured border, the name, and a follow button. [from] tells the candidate
 * screen and the follow events where the row stands. The follow button shows the candidate's
 * follow state as the detail rows do (ElectionCandidateDetailViewHolder.bindFollowState).
 */
class ElectionCandidateViewHolder(
    val binding: UserAvatarItemBinding,
    val onClickListener: ClickCallback<View, Any, ClickEventType, Unit>,
    val from: CandidateSource
) : RecyclerView.ViewHolder(binding.root) {

    /** The row's source under the name the follow job reads. */
    val source: CandidateSource get() = from

    fun bindFollowState(candidate: ElectionCandidate) {
        val context = binding.root.context
        if (candidate.isFollowed()) {
            binding.imageView.setImageResource(DrawableIds.icon_line_determine)
            binding.secondTextView.text = context.getString(StringRes.App_Me_Followed_Media)
        } else {
            binding.imageView.setImageResource(DrawableIds.icon_line_add)
            binding.secondTextView.text = context.getString(StringRes.App_Common_Follow)
        }
    }

    /** The adapter's name for [bindFollowState]. */
    fun updateFollowState(candidate: ElectionCandidate) = bindFollowState(candidate)
}
