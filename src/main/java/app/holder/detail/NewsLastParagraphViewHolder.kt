/*
 * Renders the closing block of a news detail list: body text, comment divider, tag row and five
 * reaction emojis with their count badges. Click entry points build handler objects from this
 * holder and the item, then invoke them on the matching view. onEmojiClicked changes the News
 * reaction counts, reports analytics, may post a rating request and syncs like state. It then
 * redraws the badges through refreshReactionCounts, which ReactionRefreshListener also calls.
 * lastParagraph must be set before updateCommentLine has any effect.
 */
package app.holder.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentClickHandler
import app.resource.DrawableIds
import app.ui.binding.LastParagraphBinding
import app.util2.AnalyticsReporter
import app.util2.formatCompactNumber
import app.util2.setTextSizeByLevel
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.core.eventbus.RateInvokeEvent
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.getEmojiEventName
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.coroutineScope
import app.callbacks2.ActionLambda as LikeClickAction
import app.callbacks2.ClickHandler as SourceClickHandler
import app.callbacks2.ViewClickAction
import app.mycontent.ActionLambda as MoreCommentsClickAction
import app.notice.DispatchFunction
import app.share.ClickActionLambda
import app.share.ClickHandler as CommentClickHandler
import app.share.MixedActionLambda
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider

class NewsLastParagraphViewHolder(
    val context: FragmentActivity,
    val binding: LastParagraphBinding,
    onClickLister: FragmentClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is exposed so BindTagsLambda can pass it to the tag adapter.
     */
    val onClickListener: FragmentClickHandler = onClickLister

    /** The adapter hands this listener on to the comment rows it adds. */
    val clickListener: FragmentClickHandler get() = onClickListener

    val activity: FragmentActivity get() = context

    // The row's clicks run the merged handlers that hold their bodies.
    fun openComment(item: ParagraphModel.NewsLastParagraph) {
        CommentClickHandler(10, this, item).invoke(binding.layoutComments.root)
    }

    fun openMoreComments(item: ParagraphModel.NewsLastParagraph) {
        MoreCommentsClickAction(10, this, item).invoke(binding.layoutComments.llMore)
    }

    fun openSource(link: String) {
        SourceClickHandler(12, this, link).invoke(binding.actionSource)
    }

    fun onLikeClick(news: News) {
        LikeClickAction(12, news, this).invoke(binding.ivLike)
    }

    fun onHappyClick(news: News) {
        ClickActionLambda(11, news, this).invoke(binding.ivHappy)
    }

    fun onSweatClick(news: News) {
        DispatchFunction(12, news, this).invoke(binding.ivSweat)
    }

    fun onSurpriseClick(news: News) {
        ViewClickAction(9, news, this).invoke(binding.ivSurprise)
    }

    fun onAngryClick(news: News) {
        MixedActionLambda(9, news, this).invoke(binding.ivAngry)
    }

    /** Builds the tag row; views are touched on the main thread only. */
    suspend fun loadInteraction(news: News) = coroutineScope {
        // coroutineScope suspends until BindTagsLambda, including its main-dispatcher block, has
        // finished. Callers therefore resume only after the tag row is bound.
        BindTagsLambda(news, this@NewsLastParagraphViewHolder).invoke(this)
    }

    /**
     * Holds the paragraph whose hideLine flag updateCommentLine reads. While it is null, the
     * divider keeps whatever visibility it already had.
     */
    var lastParagraph: ParagraphModel.NewsLastParagraph? = null

    fun bindContent(newsContentFontSizeLevel: Int, newsContent: String) {
        binding.moreContent.text = newsContent
        binding.moreContent.setTextSizeByLevel(newsContentFontSizeLevel, 17)
    }

    fun updateCommentLine() {
        lastParagraph?.let {
            if (it.hideLine) {
                binding.commentLayout.commentLine.visibility = View.GONE
            } else {
                binding.commentLayout.commentLine.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handles toggling or switching the reader's reaction; isLiked carries the type of the current
     * one, and values of zero or below count as no prior reaction. Example: with HAPPY chosen,
     * clicking HAPPY lowers HAPPY by one and adds nothing, which removes the reaction. With HAPPY
     * chosen, clicking ANGRY lowers HAPPY by one and raises ANGRY by one.
     */
    fun onEmojiClicked(emojiEnum: DockEmojiEnum, news: News) {
        val preEmojiType = news.isLiked

        var preEmoji: DockEmojiEnum? = null

        if (preEmojiType > 0) {
            // Takes the first enum entry whose type matches. An unknown type leaves preEmoji null,
            // so nothing is subtracted but the clicked emoji is still added.
            preEmoji = DockEmojiEnum.values().filter { it.type == preEmojiType }.getOrNull(0)
            preEmoji?.let {
                news.reactionCountAdd(-1, it)
            }
        }

        // Runs for a new reaction or a switch to a different one. Clicking the current reaction
        // skips this block, so that reaction is only decremented.
        if (preEmoji == null || preEmoji != emojiEnum) {
            val emojiEventName = emojiEnum.getEmojiEventName()
            AnalyticsReporter.reportEventWithParams(
                "NewsDetail_Reaction_Click",
                "Reaction",
                emojiEventName
            )
            news.reactionCountAdd(1, emojiEnum)
            NewsEvent.onNewsEvent(news, emojiEventName)

            // Remember the like/unlike action and ask for a rating when allowed
            val rateSource = RateDialogFragment.RateSource.LIKE_UNLIKE
            try {
                // Every MMKV call here is wrapped, so a storage failure falls back to a default
                // value instead of ending the click handling.
                MMKV.defaultMMKV().encode("grade_review_from_like_unlike_action", true)
            } catch (e: Exception) {
                e.toString()
            }
            // A missing key reads as done (default true), so the rating check goes ahead unless
            // the key holds false.
            val likeUnlikeDone = try {
                MMKV.defaultMMKV().decodeBool("grade_review_like_unlike_done", true)
            } catch (e: Exception) {
                e.toString()
                true
            }
            if (likeUnlikeDone) {
                val fromLikeUnlikeAction = try {
                    MMKV.defaultMMKV().decodeBool("grade_review_from_like_unlike_action", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (fromLikeUnlikeAction) {
                    val event = RateInvokeEvent(rateSource)
                    // The nullable cast means that when no event bus is returned, the rating event
                    // is simply not posted.
                    val eventBus = EventViewModelProvider.getEventBus() as EventBusViewModel?
                    eventBus?.postEvent(true, RateInvokeEvent::class.java.name, event)
                }
            }
        }

        // This runs on every click, including removals, after the counts are adjusted.
        // upLoadNewsLike receives the reaction type from before the click together with the
        // updated news.
        LikeShareView.LikeShareHelper.updateLikeShare(
            news,
            LikeShareEventFromEnum.FROM_DETAIL_EMOJI,
            true
        )
        LikeShareView.LikeShareHelper.upLoadNewsLike(news, preEmojiType)

        refreshReactionCounts(news)
        binding.interactionView.setContentData(news)
    }

    /**
     * Redraws the five badges. Each is reset to the default background, shown with a compact count
     * when above zero and hidden otherwise. Then the current reaction's badge is highlighted. The
     * reset matters on recycled rows and after a switch; without it an old reaction's badge would
     * stay highlighted. Example: THUMBS 0 and HAPPY 3 with HAPPY chosen give a hidden like badge
     * and a visible, highlighted happy badge showing the formatted 3.
     */
    fun refreshReactionCounts(content: News) {
        val thumbsCount = content.getShowReactionCountByEnum(DockEmojiEnum.THUMBS)
        val angryCount = content.getShowReactionCountByEnum(DockEmojiEnum.ANGRY)
        val happyCount = content.getShowReactionCountByEnum(DockEmojiEnum.HAPPY)
        val sweatCount = content.getShowReactionCountByEnum(DockEmojiEnum.SWEAT)
        val surprisedCount = content.getShowReactionCountByEnum(DockEmojiEnum.SURPRISED)

        binding.tvLike.setBackgroundResource(DrawableIds.bg_radius26_58697b)
        if (thumbsCount > 0) {
            binding.tvLike.visibility = View.VISIBLE
            binding.tvLike.text = thumbsCount.formatCompactNumber()
        } else {
            binding.tvLike.visibility = View.GONE
        }

        binding.tvAngry.setBackgroundResource(DrawableIds.bg_radius26_58697b)
        if (angryCount > 0) {
            binding.tvAngry.visibility = View.VISIBLE
            binding.tvAngry.text = angryCount.formatCompactNumber()
        } else {
            binding.tvAngry.visibility = View.GONE
        }

        binding.tvHappy.setBackgroundResource(DrawableIds.bg_radius26_58697b)
        if (happyCount > 0) {
            binding.tvHappy.visibility = View.VISIBLE
            binding.tvHappy.text = happyCount.formatCompactNumber()
        } else {
            binding.tvHappy.visibility = View.GONE
        }

        binding.tvSweat.setBackgroundResource(DrawableIds.bg_radius26_58697b)
        if (sweatCount > 0) {
            binding.tvSweat.visibility = View.VISIBLE
            binding.tvSweat.text = sweatCount.formatCompactNumber()
        } else {
            binding.tvSweat.visibility = View.GONE
        }

        binding.tvSurprise.setBackgroundResource(DrawableIds.bg_radius26_58697b)
        if (surprisedCount > 0) {
            binding.tvSurprise.visibility = View.VISIBLE
            binding.tvSurprise.text = surprisedCount.formatCompactNumber()
        } else {
            binding.tvSurprise.visibility = View.GONE
        }

        // A null reaction leaves all five badges on the default background.
        content.reactionEmojiEnum()?.let {
            when (it) {
                DockEmojiEnum.HAPPY -> {
                    binding.tvHappy.setBackgroundResource(DrawableIds.bg_radius22_c5)
                }
                DockEmojiEnum.SWEAT -> {
                    binding.tvSweat.setBackgroundResource(DrawableIds.bg_radius22_c5)
                }
                DockEmojiEnum.THUMBS -> {
                    binding.tvLike.setBackgroundResource(DrawableIds.bg_radius22_c5)
                }
                DockEmojiEnum.SURPRISED -> {
                    binding.tvSurprise.setBackgroundResource(DrawableIds.bg_radius22_c5)
                }
                DockEmojiEnum.ANGRY -> {
                    binding.tvAngry.setBackgroundResource(DrawableIds.bg_radius22_c5)
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun playReactionAnimation(iconView: AppCompatImageView, countView: TextView) {
            val animatorSet = AnimatorSet()
            val animatorDownSet = AnimatorSet()
            val set1 = AnimatorSet()//icon朝上放大动画
            set1.play(ObjectAnimator.ofFloat(iconView, "scaleX", 1.0f, 1.5f))
                .with(ObjectAnimator.ofFloat(iconView, "scaleY", 1.0f, 1.5f))

            val set2 = AnimatorSet()
            set2.play(ObjectAnimator.ofFloat(countView, "scaleX", 0f, 1.0f))//0缩放数字显示
                .with(ObjectAnimator.ofFloat(countView, "scaleY", 0f, 1.0f))
                .with(ObjectAnimator.ofFloat(countView, "translationY", 0f, -30f))//数字是朝上变换位置

            animatorSet.playTogether(set1, set2)
            animatorSet.duration = 200
            // A tension of 1.5 lets the first phase run briefly past scale 1.5 and -30 px before
            // settling.
            animatorSet.interpolator = OvershootInterpolator(1.5f)

            val set3 = AnimatorSet()//icon朝下缩放动画
            set3.play(ObjectAnimator.ofFloat(iconView, "scaleX", 1.5f, 1.0f))
                .with(ObjectAnimator.ofFloat(iconView, "scaleY", 1.5f, 1.0f))

            val set4 = AnimatorSet()//数字上去的位置再朝下回弹消失
            set4.play(ObjectAnimator.ofFloat(countView, "scaleX", 1f, 0f))
                .with(ObjectAnimator.ofFloat(countView, "scaleY", 1f, 0f))
                .with(ObjectAnimator.ofFloat(countView, "translationY", -30f, 0f))
            set4.duration = 200
            set4.startDelay = 200

            // Together these two lines chain the phases: animatorSet plays first, set3 follows it,
            // and set4 comes after set3.
            animatorDownSet.play(animatorSet).before(set3)//数字朝上移动
            animatorDownSet.play(set4).after(set3)//然后再回去
            animatorDownSet.start()
        }
    }
}
