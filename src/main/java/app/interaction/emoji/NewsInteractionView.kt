/*
 * Abstract base for a news item's interaction bar of like, comment and share actions. Subclasses
 * supply attribute parsing, view setup, data binding and an optional anchor view; init calls the
 * first two, then, if an anchor exists, wires a gesture detector where a long press opens an
 * EmojiPopupView and a single tap toggles a thumbs reaction. reactWith adjusts reaction counts on
 * the News, reports analytics, hands the change to LikeShareHelper, notifies the sync listener and
 * rebinds through setContentData. share and openComments launch other screens for the currently
 * bound news.
 */
package app.interaction.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.localnews.widget.EmojiPopupView
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.Analytics
import app.util2.openShareActivity
import app.util2.FormatUtils
import app.util2.dpToPx
import app.util2.openShareActivity
import app.util2.showToast
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.getEmojiEventName
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import com.telrenia.android.localnews.widget.interaction.InteractionView
import kotlin.jvm.internal.Ref

// Define a LinearLayout container for interaction buttons
abstract class NewsInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val defaultStyle = 0
        /**
         * A reacted item shows its reaction icon at 24dp, otherwise the default icon at 20dp; the
         * count appears in compact form only when above zero.
         */
        fun bindLikeCount(news: News, ivLike: AppCompatImageView, tvLikeCount: AppCompatTextView) {
            if (news.isReAction()) {
                ivLike.setImageResource(news.reactionRes())
                ivLike.layoutParams.height = 24.dpToPx().toInt()
                ivLike.layoutParams.width = 24.dpToPx().toInt()
            } else {
                ivLike.setImageResource(DrawableIds.ic_fabulous_normal)
                ivLike.layoutParams.height = 20.dpToPx().toInt()
                ivLike.layoutParams.width = 20.dpToPx().toInt()
            }

            val likeCount = news.showReactionCount

            if (likeCount > 0) {
                tvLikeCount.text = FormatUtils.formatCompactNumber(likeCount.toLong())
                tvLikeCount.visibility = View.VISIBLE
            } else {
                tvLikeCount.visibility = View.GONE
            }
        }

        fun bindCommentCount(news: News, tvCommentCount: TextView) {
            if (news.showCommentCount > 0) {
                tvCommentCount.text = FormatUtils.formatCompactNumber(news.showCommentCount.toLong())
                tvCommentCount.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the counter's space in the layout, unlike the like count, which
                // uses GONE.
                tvCommentCount.visibility = View.INVISIBLE
            }
        }
    }

    var news: News? = null

    private var syncListener: InteractionSyncListener? = null

    /**
     * Replaced by a new popup on every long press and read by EmojiBarTouchListener to route
     * touches.
     */
    var mEmojiBar: EmojiPopupView? = null

    /**
     * initAttributes, initViews and emojiDeckBarAnchorView are called during base-class
     * construction, before a subclass's own property initializers have run.
     */
    init {
        initAttributes(attrs)
        initViews()

        // Detect long press gesture to show emoji bar
        emojiDeckBarAnchorView?.let { view ->
            val downX = Ref.FloatRef().apply { element = -1f }
            // FloatRef holders let the gesture callbacks and the touch listener share and mutate
            // the same positions; -1 means unset.
            val downY = Ref.FloatRef().apply { element = -1f }
            // 100dp converted to pixels; the vertical band within which a drag still selects
            // emojis.
            val touchSlop = 100.dpToPx()
            val gestureDetector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                    // Records the press X, opens a fresh popup on the anchor and, when the anchor
                    // is a ViewGroup, asks its parents not to intercept so a scrolling container
                    // does not steal the drag.
                    override fun onLongPress(e: MotionEvent) {
                        downX.element = e.x
                        mEmojiBar = EmojiPopupView(context)
                        mEmojiBar?.show(view, object : EmojiPopupView.OnEmojiSelectedListener {
                            override fun onEmojiSelected(dee: DockEmojiEnum) {
                                // Both positions go back to -1 once an emoji is chosen.
                                downX.element = -1f
                                downY.element = -1f
                                reactWith(dee, true)
                            }
                        })
                        (view as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
                    }

                    // A tap toggles: an existing reaction is removed with reactWith(null),
                    // otherwise a thumbs reaction is added.
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        news?.run {
                            if (isReAction()) {
                                reactWith(null)
                            } else {
                                reactWith(DockEmojiEnum.THUMBS)
                            }
                        }
                        return true
                    }
                })

            view.setOnTouchListener(
                EmojiBarTouchListener(
                    gestureDetector = gestureDetector,
                    interactionView = this,
                    downXRef = downX,
                    downYRef = downY,
                    touchSlop = touchSlop,
                    anchorView = view
                )
            )
        }
    }

    // Share a news item
    fun share() {
        // Without bound news, share does nothing.
        val news = this.news ?: return
        if (news.canShare()) {
            Analytics.reportEventWithVarArgs(
                "Share_Click",
                "Loction",
                "NewsList",
                "NewsID",
                news.newsId.toString(),
                "KeyWord",
                news.reportKeyword,
            )
            NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionShare)
            openShareActivity(context, news)
            setContentData(news)
        } else {
            // Only statuses 0 and 2 show a toast; any other value is silently ignored.
            when (news.cannotShareStatus) {
                0 -> {
                    showToast(
                        NewsApplication.getInstance().getString(StringRes.App_Post_UderView)
                    )
                }

                2 -> {
                    showToast(
                        NewsApplication.getInstance().getString(StringRes.App_Post_NoPass)
                    )
                }
            }
        }
    }

    fun openComments() {

        news?.let {
            // True only for InteractionView subclasses; passed as openDetail to the comment list.
            val isHomeTab = this is InteractionView
            CommentListActivity.Launcher.start(
                context,
                it.objType,
                it.newsId,
                // The feed's bar opens the detail on back; the detail's own bar returns to it.
                openDetail = isHomeTab
            )
        }
    }

    // Add an emoji reaction to a news post
    protected fun reactWith(dee: DockEmojiEnum? = null, isLongClick: Boolean = false) {
        // Swaps reactions: if the stored reaction type matches an emoji, that emoji loses one
        // count, then the new emoji gains one; e.g. stored type A with dee of type B gives A -1
        // and B +1, while dee null only removes A. Picking the same emoji again returns with no
        // change at all.
        news?.let { news ->
            val oldLike = news.isLiked

            if (oldLike > 0) {
                val dees =
                    DockEmojiEnum.values().filter { it.type == oldLike }.toList()
                if (dees.isNotEmpty()) {
                    val oldDockEmojiEnum = dees[0]
                    if (dee != null && dee == oldDockEmojiEnum) {
                        return
                    }
                    news.reactionCountAdd(-1, oldDockEmojiEnum)
                }
            }

            if (dee != null) {
                val name = getEmojiEventName(dee)
                // Popup selections and taps are reported as different analytics events.
                if (isLongClick) {
                    Analytics.reportEventWithParams(
                        "NewsList_Reaction_Click",
                        "Reaction",
                        name
                    )
                } else {
                    Analytics.reportEvent("NewsList_Like_Click")
                }
                news.reactionCountAdd(1, dee)
                NewsEvent.onNewsEvent(news, name)
            }
            // The event source depends on the concrete subclass and, for InteractionCommentView,
            // its style; unknown styles fall back to FROM_LIST.
            val likeShareEventFromEnum = if (this is InteractionView) {
                LikeShareEventFromEnum.FROM_LIST
            } else if (this is InteractionCommentView) {
                when (style) {
                    0 -> {
                        LikeShareEventFromEnum.FROM_DETAIL_INTERACTION_VIEW_BANNER
                    }

                    1 -> {
                        LikeShareEventFromEnum.FROM_DETAIL_INTERACTION_VIEW_END
                    }

                    2 ->
                        LikeShareEventFromEnum.FROM_DETAIL_INTERACTION_VIEW_WEB_BANNER

                    else -> {
                        LikeShareEventFromEnum.FROM_LIST
                    }
                }
            } else {
                LikeShareEventFromEnum.FROM_LIST
            }
            LikeShareView.LikeShareHelper.updateLikeShare(news, likeShareEventFromEnum, true)
            // Receives the reaction type from before this change alongside the updated news.
            LikeShareView.LikeShareHelper.upLoadNewsLike(news, oldLike)
            syncListener?.onInteractionChanged(news)
            // Rebinding last makes the views show the adjusted counts.
            setContentData(news)
        }
    }

    // Bind news data to the layout view
    fun setContentData(news: News) {
        // Stored before binding so later taps, long presses and share act on this item.
        this.news = news
        bindNews(news)
    }

    // Initialize attributes from the XML layout
    abstract fun initAttributes(attrs: AttributeSet?)

    // Initialize the subviews within the layout
    abstract fun initViews()

    // Bind news data to the view
    abstract fun bindNews(news: News)

    /**
     * A null anchor leaves the bar without long-press or tap reactions.
     */
    abstract val emojiDeckBarAnchorView: View?
    // Data changes can be synchronized to other objects

    fun setInteractionSyncDataListener(listener: InteractionSyncListener) {
        // Holds a single listener; a new call replaces the previous one.
        this.syncListener = listener
    }

    // Listener interface for syncing data with other UI components
    interface InteractionSyncListener {
        /**
         * Called after every reaction change with the updated news.
         */
        fun onInteractionChanged(news: News)
    }

    /** What the screen hosting the bar does for its comment input, comments and share buttons. */
    var interactionListener: InteractionListener? = null

    interface InteractionListener {
        fun onInputComment()
        fun onComment()
        fun onShare()
    }
}
