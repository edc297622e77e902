/*
 * Fills one reply row and wires its clicks, keeping the bound reply in a public property. bind
 * mirrors the comment row for the avatar, badges and time line. It then adds a quoted-content line
 * that is hidden, masked with a struck-through hint for blocked authors, or shown as text, and
 * prefixes the body with a bold @mention of the quoted user. Every tap goes to onClickLister with
 * a ClickEventType; listeners capture the reply, so bind must run for each recycled row.
 */
package app.comment2

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.UserManager
import app.event.ColorRes
import app.resource.StringRes
import app.news.view.ClickEventType
import app.util2.BlockUserHelper
import app.util2.FormatUtils
import app.util2.setDebouncedClickListener
import app.ui.binding.CommentSecondaryBinding
import callback2.ClickCallback
import com.android.billingclient.api.AvatarPalette
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

class ReplyViewHolder(
    val binding: CommentSecondaryBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set at the top of bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reply: ReplyComment

    fun bind(position: Int, comment: ReplyComment, showRefer: Boolean, isPin: Boolean) {
        reply = comment
        val avatarRes = AvatarPalette.background(comment.userId)
        binding.avatar.setBackgroundResource(avatarRes)
        binding.textAvatar.text = ""
        // A picture load reports back through ReplyAvatarListener; otherwise the old load is
        // cancelled and a name initial, or a fixed U when there is no name, is shown.
        if (comment.hasAvatar()) {
            Glide.with(binding.avatar).load(comment.avatar).addListener(ReplyAvatarListener(comment, this))
                .into(binding.avatar)
        } else {
            Glide.with(binding.avatar).clear(binding.avatar)
            if (comment.hasUserName()) {
                binding.textAvatar.text = comment.getNameAsAvatar()
            } else {
                binding.textAvatar.text = "U"
            }
        }

        binding.name.text = comment.userName

        //是否是我评论
        val userInfo = UserManager.getUser()
        // False whenever getUser returns null.
        val isMe = userInfo != null && comment.userId == userInfo.id
        binding.tvMe.visibility = if (isMe) View.VISIBLE else View.GONE

        //是否是VIP
        if (comment.isVip() == 1) {
            binding.ivVip.visibility = View.VISIBLE
        } else {
            binding.ivVip.visibility = View.GONE
        }
        //展示城市
        if (comment.showLocation == 1) {
            binding.time.text =
                FormatUtils.formatRelativeTime(binding.root.context, comment.createTime) + "  ·  " + comment.city
        } else {
            binding.time.text =
                FormatUtils.formatRelativeTime(binding.root.context, comment.createTime)
        }

        //引用内容是否展示
        if (!showRefer || comment.referContent.isEmpty()) {
            binding.tvReferContent.text = ""
            binding.tvReferContent.visibility = View.GONE
        } else {
            val ids = BlockUserHelper.blockedUserIds
            // When isPin is true the quote shows even for a blocked author.
            if (BlockUserHelper.isUserBlocked(comment.referUserId) && !isPin) {
                val hint = SpannableString(binding.tvReferContent.context.getString(StringRes.App_Comment_Hint))
                // The strikethrough spans the whole hint, from 0 to its length.
                hint.setSpan(StrikethroughSpan(), 0, hint.length, 0)
                binding.tvReferContent.text = hint
                binding.tvReferContent.setTextColor(
                    ContextCompat.getColor(
                        binding.tvReferContent.context,
                        ColorRes.t3
                    )
                )
            } else {
                // Colour is set on both branches so a recycled row does not keep t3 from a masked
                // quote.
                binding.tvReferContent.text = comment.referContent
                binding.tvReferContent.setTextColor(
                    ContextCompat.getColor(
                        binding.tvReferContent.context,
                        ColorRes.t1
                    )
                )
            }
            binding.tvReferContent.visibility = View.VISIBLE
        }
        binding.commentLikeView.position = position
        binding.commentLikeView.comment = comment
        if (comment.referUserName.isEmpty()) {
            binding.commentLikeView.setContentData(SpannableString(comment.content))
        } else {
            // Example: referUserName Ann and content hi give "@Ann hi"; the bold span runs from 0
            // to 4 (3 + 1 for the @), covering @Ann but not the space.
            val eyes = "@"
            val contentData = SpannableString(
                eyes + comment.referUserName.toString() + " " + comment.content
            )
            contentData.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                comment.referUserName.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.commentLikeView.setContentData(contentData)
        }
        // The listener gets isPin as its isMe flag, so a tap on a pinned quote never opens the
        // popup.
        binding.tvReferContent.setDebouncedClickListener(
            ReplyReferClickListener(
                comment,
                isPin,
                this
            )
        )
        binding.commentLikeView.onActionComment = {
            onClickLister.invoke(
                binding.commentLikeView,
                comment,
                ClickEventType.CLICK_COMMENT_REPLY
            )
        }
        binding.commentLikeView.onActionMenu = {
            onClickLister.invoke(
                binding.commentLikeView,
                comment,
                ClickEventType.CLICK_COMMENT_MENU
            )
        }
        // The long press and onActionMenu both report the menu event, with different source views.
        binding.root.setOnLongClickListener(ReplyLongClickListener(comment, this))
        binding.root.setDebouncedClickListener {
            onClickLister.invoke(
                binding.root,
                comment,
                ClickEventType.CLICK_COMMENT
            )
        }
        // Avatar and name taps both send the profile event.
        binding.avatar.setDebouncedClickListener {
            onClickLister.invoke(
                binding.avatar,
                comment,
                ClickEventType.CLICK_COMMENT_PROFILE
            )
        }
        binding.name.setDebouncedClickListener {
            onClickLister.invoke(
                binding.name,
                comment,
                ClickEventType.CLICK_COMMENT_PROFILE
            )
        }
    }
    /**
     * NO_STYLE is a constant 0 that can be reached without an instance.
     */
    public companion object {
        const val NO_STYLE: Int = 0
    }
}
