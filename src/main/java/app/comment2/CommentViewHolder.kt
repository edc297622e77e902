/*
 * Fills one top-level comment row and wires its clicks. bind sets the avatar (a Glide picture
 * whose outcome CommentAvatarListener handles, or a letter), then the name, own-comment and VIP
 * badges, time line, hot icon and like view, and routes every tap to onClickLister with a
 * ClickEventType. bind must run again for each recycled row, since every listener captures the
 * comment passed in.
 */
package app.comment2

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.UserManager
import app.news.view.ClickEventType
import app.util2.FormatUtils
import app.util2.setDebouncedClickListener
import app.ui.binding.CommentItemBinding
import callback2.ClickCallback
import com.android.billingclient.api.AvatarPalette
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.network.rsp.comment.Comment

class CommentViewHolder(
    val binding: CommentItemBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(position: Int, comment: Comment) {
        // The palette background is set before any load, so the initial has a colour if no picture
        // arrives.
        val avatarRes = AvatarPalette.background(comment.userId)
        binding.avatar.setBackgroundResource(avatarRes)
        // Cleared first so a recycled row never keeps the previous comment's initial.
        binding.textAvatar.text = ""
        if (comment.hasAvatar()) {
            Glide.with(binding.avatar).load(comment.avatar)
                .addListener(CommentAvatarListener(comment, this, avatarRes)).into(binding.avatar)
        } else {
            // Cancels any load left on a recycled view so an earlier comment's picture cannot land
            // here.
            Glide.with(binding.avatar).clear(binding.avatar)
            if (comment.hasUserName()) {
                binding.textAvatar.text = comment.getNameAsAvatar()
            } else {
                // With neither an avatar nor a name, a fixed letter fills the circle.
                binding.textAvatar.text = "U"
            }
        }
        binding.name.text = comment.userName

        //是否是我评论
        val userInfo = UserManager.getUser()
        // False when getUser returns null, so the own-comment tag shows only for a signed-in user
        // with a matching id.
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
            // When showLocation is 1 the line reads relative time, two spaces, a middle dot, two
            // spaces, then the city; any other value shows the time alone.
            binding.time.text =
                FormatUtils.formatRelativeTime(binding.root.context, comment.createTime) + "  ·  " + comment.city
        } else {
            binding.time.text =
                FormatUtils.formatRelativeTime(binding.root.context, comment.createTime)
        }
        //是否是热评
        if (comment.isHot()) {
            binding.icHot.visibility = View.VISIBLE
        } else {
            binding.icHot.visibility = View.GONE
        }
        binding.likeView.position = position
        binding.likeView.comment = comment
        binding.likeView.setContentData(SpannableString(comment.content))
        binding.likeView.onActionComment = {
            //回复评论
            onClickLister.invoke(
                binding.likeView,
                comment,
                ClickEventType.CLICK_COMMENT_REPLY
            )
        }
        binding.likeView.onActionMenu = {
            onClickLister.invoke(
                binding.likeView,
                comment,
                ClickEventType.CLICK_COMMENT_MENU
            )
        }
        // The long press and onActionMenu report the same menu event, but the long press passes
        // the row root as its view.
        binding.root.setOnLongClickListener(CommentLongClickListener(this, comment))
        binding.root.setDebouncedClickListener {
            onClickLister.invoke(
                binding.root,
                comment,
                ClickEventType.CLICK_COMMENT
            )
        }
        // Avatar and name taps both send the profile event, each passing its own view.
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
}
