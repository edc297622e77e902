/*
 * The header row of a news list item, showing the author or media name, the avatar, an optional
 * hot-pick marker, a review-status pill and a report icon. bindNews stores the news and picks the
 * name source by objType: Post and Discuss items use the author of their nested content, and every
 * other type uses news.mediaName. dispatchTouchEvent gives the report icon a ripple when it is
 * pressed. The avatar and name click actions are supplied by the caller.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.callbacks2.ClickHandler
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.AvatarNewsItemBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum

class NewListItemTopView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: AvatarNewsItemBinding = AvatarNewsItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    var onItemClick: ClickCallback<Int, FragmentActivity, News, Unit>? = null
    var news: News? = null

    init {
        // The report icon runs its numbered body (ClickHandler 9): the report sheet, with
        // onItemClick as the sheet's answer, or for the reader's own content the delete dialog.
        // Clicks before bindNews are ignored because news is still null.
        binding.ivReport.setDebouncedClickListener(ClickHandler(9, this, context))
    }

    fun bindNews(news: News, needUpdatePostStatus: Boolean) {
        this.news = news
        // Each bind clears any earlier background colour; 0 is fully transparent.
        binding.root.setBackgroundColor(0)

        // If a Post or Discuss item has no nested content, this empty default leaves the name
        // label blank.
        var mediaName = ""
        // The marker is hidden first, so only a Discuss item whose content has isEditChoice shows
        // it.
        binding.ivChoice.isGone = true
        when (news.objType) {
            ObjTypeEnum.Post.type -> {
                news.realPostContent?.let { postNews ->
                    mediaName = postNews.author
                    // When needUpdatePostStatus is false, tvPostStatus keeps whatever state it had
                    // before this bind.
                    if (needUpdatePostStatus) {
                        updatePostStatus(postNews.status)
                    }
                }
            }
            ObjTypeEnum.Discuss.type -> {
                news.realElectionContent?.let { electionNews ->
                    if (electionNews.isEditChoice){
                        binding.ivChoice.isVisible = true
                        // This event is reported on every bind of an edit-choice Discuss item, not
                        // once per item.
                        AnalyticsReporter.reportEvent("Election_Discuss_HotPost_Show")
                    } else {
                        binding.ivChoice.isGone = true
                    }
                    mediaName = electionNews.author
                    if (needUpdatePostStatus) {
                        updatePostStatus(electionNews.status)
                    }
                }
            }
            else -> {
                mediaName = news.mediaName
            }
        }
        binding.tvMediaName.text = mediaName
        binding.avatarView.setData(news)
    }

    /**
     * Status 1 hides the pill and status 2 shows the rejected text in red. Every other value, for
     * example 0, shows the under-review text in blue.
     */
    private fun updatePostStatus(status: Int) {
        when (status) {
            1 -> binding.tvPostStatus.isVisible = false
            2 -> {
                binding.tvPostStatus.run {
                    isVisible = true
                    setText(StringRes.App_Post_NoPass)
                    setTextColor(Color.parseColor("#FB2626"))
                    setBackgroundResource(DrawableIds.bg_r2_26fb2626)
                }
            }
            else -> {
                binding.tvPostStatus.run {
                    isVisible = true
                    setText(StringRes.App_Post_UderView)
                    setTextColor(Color.parseColor("#1070FF"))
                    setBackgroundResource(DrawableIds.bg_r2_261070ff)
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        binding.ivReport.run {
            // The press point is tested against the icon's left/top/right/bottom, which are in its
            // parent's coordinates. The ripple is set before super dispatches the down event, so
            // it is in place when the icon handles it.
            if (ev?.action == MotionEvent.ACTION_DOWN && Rect(left, top, right, bottom).contains(ev.x.toInt(), ev.y.toInt())) {
                // Show the ripple on the report icon when it is pressed
                setBackgroundResource(DrawableIds.ripple_c1)
            }
        }
        // The event is never consumed here, so children still receive it.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The listener is debounced, so rapid repeated taps do not each run the action.
     */
    fun setAvatarClick(action: (v: View) -> Unit) {
        binding.avatarView.setDebouncedClickListener(action)
    }

    fun setMediaNameClick(action: (v: View) -> Unit) {
        binding.tvMediaName.setDebouncedClickListener(action)
    }
}
