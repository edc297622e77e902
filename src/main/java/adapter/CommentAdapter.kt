/*
 * Shows a flat list of comment rows, where each CommentModel subtype picks its own layout: main
 * comments, secondary replies and a closing "no more" hint. getItemViewType maps the subtype to a
 * layout id, and onCreateViewHolder builds the matching holder from that id, giving each holder
 * the shared ReplyActionHandler. onBindViewHolder then fills the holder from the model at that
 * position. updateComments replaces the whole list and empties expandedUserIds, so reply expansion
 * state does not outlive a reload.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.UserManager
import app.callbacks3.ClickDispatcher2
import app.comment.ReplyActionHandler
import app.comment2.CommentActionViewHolder
import app.comment2.CommentImageListener
import app.comment2.ReplyPlaceholderViewHolder
import app.comment2.ReplyViewHolder
import app.resource.LayoutRes
import app.share.ActionFunction
import app.share.UiCallbackDispatcher
import app.ui.binding.CommentItemBinding2
import app.ui.binding.CommentSecondaryBinding
import app.ui.binding.NoMoreHintBinding
import app.util2.FormatUtils
import app.util2.setDebouncedClickListener
import com.android.billingclient.api.AvatarPalette
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.CommentModel

/**
 * replyLimit is handed to every reply row on bind, and the handler goes to every holder created.
 */
class CommentAdapter(replyLimit: Int, onClickLister: ReplyActionHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val replyLimit: Int
    private val clickListener: ReplyActionHandler
    val comments: ArrayList<CommentModel> = arrayListOf()
    /**
     * Reply rows are bound as expanded when their referUserId is in this list; only contains is
     * used, so duplicate ids do no harm.
     */
    val expandedUserIds: ArrayList<Long> = arrayListOf()
    fun updateComments(list: List<CommentModel>) {
        // Expansion state is cleared before the new list arrives, and notifyDataSetChanged rebinds
        // every row because no diff is computed.
        expandedUserIds.clear()
        this.comments.clear()
        this.comments.addAll(list)
        this.notifyDataSetChanged()
    }

    init {
        this.replyLimit = replyLimit
        this.clickListener = onClickLister
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    /**
     * Layout ids double as view types; any subtype other than main or hint falls through to the
     * secondary layout.
     */
    override fun getItemViewType(position: Int): Int {
        val model = comments[position]
        if (model is CommentModel.CommentMain) {
            // onCreateViewHolder maps this type to the item_reply_list_comment_main layout, not to
            // a layout of the same name.
            return LayoutRes.item_comment_main
        } else if (model is CommentModel.CommentNoMoreHint) {
            return LayoutRes.item_comment_no_more_hint
        }
        return LayoutRes.item_comment_secondary
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = comments[position]
        // The type is recomputed from the model rather than read from the holder, so the casts
        // below rely on both agreeing.
        val viewType = getItemViewType(position)
        if (viewType == LayoutRes.item_comment_main) {
            val replyHolder = holder as ReplyPlaceholderViewHolder
            if (model is CommentModel.CommentMain) {
                val avatarBgId = AvatarPalette.background(model.comment.userId)
                val binding = replyHolder.binding
                binding.avatar.setBackgroundResource(avatarBgId)
                // A recycled row may still hold the previous user's initials or a pending image
                // load, so both are reset before choosing what to show.
                binding.avatarText.text = ""
                Glide.with(binding.avatar).clear(binding.avatar)
                // Precedence is an avatar image first, then initials from nameAsAvatar, then the
                // literal "U".
                if (model.comment.hasAvatar()) {
                    Glide.with(binding.avatar).load(model.comment.avatar)
                        .listener(CommentImageListener(model.comment, replyHolder))
                        .into(binding.avatar)
                } else if (model.comment.hasUserName()) {
                    binding.avatarText.text = model.comment.nameAsAvatar
                } else {
                    binding.avatarText.text = "U"
                }
                binding.nameText.text = model.comment.userName

                val user = UserManager.user
                // The "me" badge shows only when a user is signed in and that user's id equals the
                // comment author's; with no user it stays hidden.
                binding.meText.visibility =
                    if (user != null && model.comment.userId == user.id) View.VISIBLE else View.GONE

                // Only a value of exactly 1 shows the VIP icon; any other value hides it.
                val vip = model.comment.isVip == 1
                binding.vipIcon.visibility = if (vip) View.VISIBLE else View.GONE

                val time = FormatUtils.formatRelativeTime(
                    binding.rootLayout.context,
                    model.comment.createTime
                )
                binding.timeText.text = time
                binding.commentText.text = model.comment.content

                // Row, avatar and name each get their own debounced dispatcher with a distinct
                // numeric kind plus the holder and comment.
                binding.rootLayout.setDebouncedClickListener(
                    UiCallbackDispatcher(8, replyHolder, model.comment)
                )

                binding.avatar.setDebouncedClickListener(
                    ClickDispatcher2(10, replyHolder, model.comment)
                )

                binding.nameText.setDebouncedClickListener(
                    ActionFunction(9, replyHolder, model.comment)
                )

                // The spacer shows only on the final row, so with 5 rows only position 4 gets it;
                // both branches set it so recycled rows never keep a stale value.
                if (position == comments.size - 1) {
                    binding.bottomSpace.visibility = View.VISIBLE
                } else {
                    binding.bottomSpace.visibility = View.GONE
                }

            }

        } else if (viewType == LayoutRes.item_comment_secondary) {
            val replyViewHolder = holder as ReplyViewHolder
            if (model is CommentModel.CommentSecondary) {
                // The last argument is true only when this reply's referUserId was recorded in
                // expandedUserIds.
                replyViewHolder.bind(
                    replyLimit,
                    model.comment,
                    true,
                    expandedUserIds.contains(model.comment.referUserId)
                )
                if (position == comments.size - 1) {
                    replyViewHolder.binding.bottomSpace.visibility = View.VISIBLE
                } else {
                    replyViewHolder.binding.bottomSpace.visibility = View.GONE
                }
            }

        } else if (viewType == LayoutRes.item_comment_no_more_hint) {
            // The cast still checks the holder type even though the hint row has nothing to bind.
            val noMoreHint = holder as CommentActionViewHolder
            if (model is CommentModel.CommentNoMoreHint) {
                // The hint row has no data to bind.
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        if (viewType == LayoutRes.item_comment_main) {
            val inflate =
                LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_reply_list_comment_main, parent, false)
            val binding1 = CommentItemBinding2.bind(inflate)
            return ReplyPlaceholderViewHolder(binding1, clickListener)
        } else if (viewType == LayoutRes.item_comment_no_more_hint) {
            val binding2 = NoMoreHintBinding.inflate(LayoutInflater.from(parent.context), parent)
            return CommentActionViewHolder(binding2, clickListener)
        }
        val binding = CommentSecondaryBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ReplyViewHolder(binding, clickListener)
    }
}
