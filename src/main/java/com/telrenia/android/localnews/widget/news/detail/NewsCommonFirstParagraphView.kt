/*
 * Renders the opening block of a news detail page: the title, either the publish time or a weekday
 * history date, an optional author, an optional summary/timeline toolbar, and the source row with
 * its follow button. The full bindNews fills every part from one News and sets up click listeners.
 * Follow and source taps go back to the caller through the onClickLister callback; they are not
 * handled here. bindSourceInfo and updateFollowButton can also run alone to refresh only the
 * source row. Each bind sets both visibility states of the parts it controls, so a recycled view
 * does not keep an earlier layout.
 */
package com.telrenia.android.localnews.widget.news.detail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import app.ui.binding.ItemNewsCommonFirstParagraphBinding
import app.news.view.ClickEventType
import helper.AdReporter
import helper.TimeLineClickAction
import app.util2.DateUtils
import app.share.ActionFunction
import app.util2.setDebouncedClickListener
import app.util2.setTextSizeByLevel

class NewsCommonFirstParagraphView : ConstraintLayout {
    val binding: ItemNewsCommonFirstParagraphBinding

    /**
     * Only the XML-style two-argument constructor exists, and it always passes style attribute 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE_ATTR)

    init {
        // Passing this view with attach set to true makes the inflated layout's views direct
        // children of this ConstraintLayout.
        binding = ItemNewsCommonFirstParagraphBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindSourceInfo(news: News) {
        binding.sourceIcon.setData(news, context as? FragmentActivity, binding.sourceName)
        // Discuss and Post items hide the follow button but keep its space. Any type other than
        // Discuss, Post or New leaves the button's visibility as it was before.
        when (news.objType) {
            ObjTypeEnum.Discuss.type -> {
                binding.actionFollow.visibility = View.INVISIBLE
            }
            ObjTypeEnum.Post.type -> {
                binding.actionFollow.visibility = View.INVISIBLE
            }
            else -> updateFollowButton(news)
        }
    }

    fun updateFollowButton(it: News) {
        // Only New items show the button; this method does nothing for any other type.
        if (it.objType == ObjTypeEnum.New.type) {
            binding.actionFollow.apply {
                visibility = View.VISIBLE
                // Only followed == 1 shows the following label; 0 or any other value shows Follow.
                if (it.followed == 1) {
                    text = context.getString(R.string.App_Following)
                    setTextColor(ContextCompat.getColor(context, R.color.t4))
                } else {
                    text = context.getString(R.string.App_Common_Follow)
                    setTextColor(ContextCompat.getColor(context, R.color.c5))
                }
            }
        }
    }

    // GUESS: the tree holds no body for this; only its call site (FollowAndCommentListener, after a
    // follow toggle): the source row with its follow button is bound again.
    fun bindNews(news: News) {
        bindSourceInfo(news)
    }

    fun bindNews(
        news: News, fontSize: Int, isBlackTheme: Boolean,
        onClickLister: (View?, Any?, ClickEventType) -> Unit
    ) {
        // History items swap the time and split line for the weekday date box. The else branch
        // restores all three views so that rebinding a recycled view works.
        if (news.isHistoryNews) {
            binding.cvHistoryTodayTime.visibility = View.VISIBLE
            binding.tvHistoryTodayTime.text =
                DateUtils.formatWeekdayDate(context, news.dayTime, null)
            binding.newTime.visibility = View.GONE
            binding.splitLine.visibility = View.GONE
        } else {
            binding.cvHistoryTodayTime.visibility = View.GONE
            binding.newTime.visibility = View.VISIBLE
            binding.splitLine.visibility = View.VISIBLE
        }

        setTitleTextSize(fontSize)

        // An empty title hides the view but leaves its earlier text in place.
        if (news.title.isEmpty()) {
            binding.newsTitle.visibility = View.GONE
        } else {
            binding.newsTitle.text = news.title
            binding.newsTitle.visibility = View.VISIBLE
        }

        binding.newsTitle.isClickable = false
        // Only timeLine == 1 shows the toolbar; any other value hides it.
        val isShowToolbar = news.timeLine == 1

        if (isShowToolbar) {
            binding.llTimeLine.visibility = View.VISIBLE
            val context = binding.btnSummary.context
            // The two buttons swap colour schemes with the theme. In the black theme, summary uses
            // c2/t1 and timeline uses the parsed fixed colour with white text; the light theme
            // reverses this.
            if (isBlackTheme) {
                binding.btnSummary.setBackgroundColor(ContextCompat.getColor(context, R.color.c2))
                binding.btnSummary.setTextColor(ContextCompat.getColor(context, R.color.t1))

                binding.btnTimeLine.setBackgroundColor(Color.parseColor("#151418"))
                binding.btnTimeLine.setTextColor(Color.WHITE)
            } else {
                binding.btnSummary.setBackgroundColor(Color.parseColor("#151418"))
                binding.btnSummary.setTextColor(Color.WHITE)

                binding.btnTimeLine.setBackgroundColor(ContextCompat.getColor(context, R.color.c2))
                binding.btnTimeLine.setTextColor(ContextCompat.getColor(context, R.color.t1))
            }

            // The listeners are attached again on every bind, so they capture this news item and
            // theme.
            binding.btnTimeLine.setDebouncedClickListener(TimeLineClickAction(context, news, isBlackTheme))
            binding.btnSummary.setDebouncedClickListener(AdReporter(context, isBlackTheme))

        } else {
            binding.llTimeLine.visibility = View.GONE
        }

        if (news.author.isEmpty() || !news.isCopyrighted()) {
            binding.tvAuthor.visibility = View.GONE
        } else {
            binding.tvAuthor.text = news.author
            binding.tvAuthor.visibility = View.VISIBLE
        }
        // The publish text is set even in history mode, where newTime is hidden.
        binding.newTime.text = news.getPublish(context)

        bindSourceInfo(news)
        // The follow tap passes a null view and the news item, so the caller decides whether to
        // follow or unfollow.
        binding.actionFollow.setDebouncedClickListener {
            onClickLister(null, news, ClickEventType.DETAIL_CLICK_FOLLOW)
        }
        // Both the source icon and the source name report DETAIL_CLICK_MEDIA_SOURCE (ActionFunction
        // 10), which the detail's click handler answers with the media's (or author's) page.
        binding.sourceIcon.setDebouncedClickListener(ActionFunction(10, onClickLister, news))
        binding.sourceName.setDebouncedClickListener(ActionFunction(10, onClickLister, news))
    }

    fun setTitleTextSize(level: Int) {
		// The level is passed together with the fixed 22 to the shared sizing extension. Callers
		// can use this on its own to resize the title without rebinding.
		binding.newsTitle.setTextSizeByLevel(level, 22)
    }

    companion object {
        const val DEFAULT_STYLE_ATTR: Int = 0
    }

}
