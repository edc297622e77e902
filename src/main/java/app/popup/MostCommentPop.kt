/*
 * Full-screen popup that shows one news item with up to three of its comments, records each
 * showing in MMKV, and routes taps to opening that news. A caller sets currentNews (and optionally
 * pageName and onDismissCallback), then calls showAsDropDown, which checks its guards, reports
 * analytics, stamps lastShowTime, runs bindData and shows the window at the bottom. bindData loads
 * the stored show history, drops records older than 30 days, appends the current news, writes it
 * back and fills the views. Taps reach openNews, which ignores taps within a second of showing.
 * The companion holds the isPopupShown flag shared by every instance.
 */
package app.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.api.UserManager
import app.dialog.TouchDispatchListener
import app.event.ColorRes
import app.newsdetail.NewsDetailLauncher as NewsNavigator
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StyleIds
import app.util2.AnalyticsReporter
import app.util2.CrashLogger
import app.util2.MmkvHelper
import app.util2.launchWithLifecycle
import app.util2.loadNewsImage
import app.util2.setDebouncedClickListener
import app.util2.setStatusBarColor
import app.util3.HashUtil
import app.ui.binding.MostCommentPopBinding
import com.android.billingclient.api.AvatarPalette
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.widget.AvatarView
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MostCommentPop(activity: FragmentActivity) : ActivityPopup(activity) {
    override val activity: FragmentActivity = activity
    /**
     * When set, openNews calls this instead of opening the hot-news dialog.
     */
    var onDismissCallback: (() -> Unit)? = null
    val binding: MostCommentPopBinding
    /**
     * Sent as the "From" parameter of the show analytics event.
     */
    var pageName = "Page"
    /**
     * Must be non-null before showAsDropDown, or the popup is not shown.
     */
    var currentNews: News? = null
    /**
     * Taps arriving sooner than this after lastShowTime are ignored by openNews.
     */
    val minIntervalMillis = 1000L
    var lastShowTime: Long = 0L
    val canShow = true

    init {
        // Inflated with no parent, so the popup itself supplies the width and height set below.
        val view =
            LayoutInflater.from(activity).inflate(LayoutRes.layout_most_comment_pop, null, false)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun findRequiredView(id: Int): View =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val actionClose = findRequiredView(ResourceIds.action_close) as ShapeableImageView
        // The barrier and title are looked up only so that a missing view fails here; their
        // references are not kept.
        findRequiredView(ResourceIds.barrier) as Barrier
        val btnComment = findRequiredView(ResourceIds.btn_comment) as Button
        val card = findRequiredView(ResourceIds.card) as MaterialCardView
        val ivComment1 = findRequiredView(ResourceIds.iv_comment_1) as AvatarView
        val ivComment2 = findRequiredView(ResourceIds.iv_comment_2) as AvatarView
        val ivComment3 = findRequiredView(ResourceIds.iv_comment_3) as AvatarView
        val llComment1 = findRequiredView(ResourceIds.ll_comment_1) as LinearLayout
        val llComment2 = findRequiredView(ResourceIds.ll_comment_2) as LinearLayout
        val llComment3 = findRequiredView(ResourceIds.ll_comment_3) as LinearLayout
        val newsContent = findRequiredView(ResourceIds.news_content) as ConstraintLayout
        val newsImage = findRequiredView(ResourceIds.news_image) as ShapeableImageView
        val newsImageTop = findRequiredView(ResourceIds.news_image_top) as ShapeableImageView
        val newsTitle = findRequiredView(ResourceIds.news_title) as TextView
        val root = view as ConstraintLayout
        findRequiredView(ResourceIds.title) as TextView
        val topLine = findRequiredView(ResourceIds.top_line)
        val tvComment1 = findRequiredView(ResourceIds.tv_comment_1) as TextView
        val tvComment2 = findRequiredView(ResourceIds.tv_comment_2) as TextView
        val tvComment3 = findRequiredView(ResourceIds.tv_comment_3) as TextView
        val tvMediaName = findRequiredView(ResourceIds.tv_media_name) as TextView
        val tvTime = findRequiredView(ResourceIds.tv_time) as TextView
        // Arguments are passed by position, in the order of this constructor's parameters.
        binding = MostCommentPopBinding(
            root, actionClose, btnComment, card, ivComment1, ivComment2, ivComment3,
            llComment1, llComment2, llComment3, newsContent, newsImage, newsImageTop,
            newsTitle, topLine, tvComment1, tvComment2, tvComment3, tvMediaName, tvTime
        )

        binding.actionClose.setOnClickListener {
            dismiss()
        }
        contentView = binding.root

        // 设置弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体的高
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体可点击
        isFocusable = true
        isOutsideTouchable = false
        // A non-null background drawable is set, here transparent, so the layout's own background
        // shows through.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = StyleIds.popwin_anim_style
        active = true
        // The block dismisses only while the activity is neither finishing nor destroyed and the
        // popup is showing; any throwable is logged instead of propagating.
        activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
            try {
                if (!activity.isFinishing && !activity.isDestroyed && this@MostCommentPop.isShowing)
                    dismiss()
            } catch (t: Throwable) {
                CrashLogger.logException("dismiss:", t)
            }
        }
    }

    /**
     * Opens the shown news once the popup has been visible long enough, and dismisses the popup.
     */
    fun openNews(news: News) {
        // Example: shown at 5000 ms and tapped at 5600 ms gives 600 < 1000, so the tap is dropped.
        if (System.currentTimeMillis() - lastShowTime < minIntervalMillis) {
            return
        }
        if (activity.isFinishing) {
            return
        }

        // The dismiss is queued on the main dispatcher, not run inline.
        MainScope().launch {
            dismiss()
        }

        try {
            // invoke() returns Unit, which is never null, so the navigator runs only when no
            // callback is set.
            onDismissCallback?.invoke() ?: NewsNavigator.openHotNewsDialog(activity, news)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when currentNews is null.
     */
    fun bindData() {
        currentNews?.let { news ->
            val newsId = news.newsId.toLong()

            val hasShow = ArrayList<Records.HasShowMostCommentNews>()
            var tempValue = ""
            try {
                // History is stored as a count key plus one JSON string per index, from 0 up to
                // count - 1.
                val keyValCount = MmkvHelper.getInt("key_has_show_most_comment_news_list_array_index")
                for (keyIndex in 0 until keyValCount) {
                    tempValue = MmkvHelper.getString("key_has_show_most_comment_news_list${keyIndex}")
                    // Empty entries are skipped rather than parsed.
                    if (!TextUtils.isEmpty(tempValue)) {
                        hasShow.add(
                            HashUtil.getGson().fromJson(
                                tempValue,
                                HasShowMostCommentNewsTypeToken().type
                            )
                        )
                    }
                }
            } catch (throwable: Throwable) {
                // On a read or parse failure the raw value is attached to the crash report, and
                // the loop below calls u on every indexed entry key and then on the count key.
                try {
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key key_has_show_most_comment_news_list, tempValue ${tempValue}, class ${Records.HasShowMostCommentNews::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    MMKV.defaultMMKV().apply {
                        val keyValCount = MmkvHelper.getInt("key_has_show_most_comment_news_list_array_index")
                        for (i in 0 until keyValCount) {
                            u("key_has_show_most_comment_news_list${i}")
                        }
                        u("key_has_show_most_comment_news_list_array_index")
                    }
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // Records parsed before a failure are kept and written back below.
            val hasShowArrayList = hasShow.toMutableList()
            hasShowArrayList.removeAll {
                // 30 days is 2,592,000,000 ms; a record shown 31 days ago falls before the cutoff
                // and is removed.
                if (it.showTime < System.currentTimeMillis() - 30 * TimeUnit.DAYS.toMillis(1)) {
                    return@removeAll true
                }
                return@removeAll false
            }
            // No check for an existing record of the same newsId, so showing the same news again
            // adds a second record.
            hasShowArrayList.add(
                Records.HasShowMostCommentNews(
                    newsId,
                    System.currentTimeMillis()
                )
            )
            MmkvHelper.putArray(
                "key_has_show_most_comment_news_list", hasShowArrayList
            )

            binding.newsTitle.text = news.title
            val publish = news.getPublish(activity)
            var fromAndPublish: String? = publish
            // The middle dot separates the publish time from the media name shown beside it.
            fromAndPublish = "·$fromAndPublish"
            binding.tvTime.text = fromAndPublish
            binding.tvMediaName.text = news.mediaName

            // Each of the three rows is shown when the list has a comment at that index and hidden
            // otherwise; a null commentList leaves all three rows as they were.
            news.commentList?.also { list ->
                list.getOrNull(0)?.also { comment ->
                    binding.llComment1.isVisible = true
                    val avatar = comment.avatar
                    val userName = comment.userName
                    // The palette value derived from the commenter's id is passed as loadAvatar's
                    // first argument.
                    val userId = AvatarPalette.background(comment.userId)
                    binding.ivComment1.loadAvatar(userId, avatar, 10f, userName)
                    binding.tvComment1.text = comment.content
                } ?: run {
                    binding.llComment1.isVisible = false
                }
                list.getOrNull(1)?.also { comment ->
                    binding.llComment2.isVisible = true
                    val avatar = comment.avatar
                    val userName = comment.userName
                    val userId = AvatarPalette.background(comment.userId)
                    binding.ivComment2.loadAvatar(userId, avatar, 10f, userName)
                    binding.tvComment2.text = comment.content
                } ?: run {
                    binding.llComment2.isVisible = false
                }
                list.getOrNull(2)?.also { comment ->
                    binding.llComment3.isVisible = true
                    val avatar = comment.avatar
                    val userName = comment.userName
                    val userId = AvatarPalette.background(comment.userId)
                    binding.ivComment3.loadAvatar(userId, avatar, 10f, userName)
                    binding.tvComment3.text = comment.content
                } ?: run {
                    binding.llComment3.isVisible = false
                }
            }

            // newsImageTop is passed along with newsImage, so loadNewsImage can choose which of
            // the two image views to use.
            binding.newsImage.loadNewsImage(binding.newsImageTop, null, news, null)

            // Both the card body and the comment button lead to openNews, on top of its own
            // one-second throttle.
            binding.newsContent.setDebouncedClickListener {
                openNews(news)
            }
            binding.btnComment.setDebouncedClickListener {
                openNews(news)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showAsDropDown(anchor: View?) {
        // isPopupShown lives in the companion, so once one instance sets it, every instance stops
        // here.
        if (isPopupShown) {
            return
        }
        if (isShowing) {
            return
        }

        if (anchor == null) {
            return
        }

        try {
            // The touch interceptor is installed before the remaining checks, so it is set even
            // when the popup then does not show.
            setTouchInterceptor(TouchDispatchListener(1, this, anchor))
            // isShowing is checked again inside the try, after the interceptor has been set.
            if (!canShow || currentNews == null || activity.isFinishing || activity.isDestroyed || isShowing) {
                return
            }
            // Set before the analytics, binding and show calls that follow.
            isPopupShown = true

            AnalyticsReporter.reportEventWithParams("MostCommentPop_Show", "From", pageName)
            currentNews?.let {
                RecommendModuleActionEvent.onEvent(
                    "foryou",
                    "HotNews_Dialog",
                    "show",
                    it
                )
            }
            // Starts the one-second window during which openNews ignores taps.
            lastShowTime = System.currentTimeMillis()

            // Runs before showAtLocation, so the views and the show history are updated before the
            // popup appears.
            bindData()
            // Tints the status bar to the translucent colour while the popup covers the screen.
            setStatusBarColor(activity,
                ContextCompat.getColor(
                    activity,
                    ColorRes.translucent20
                )
            )
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Holder for the persisted show record type.
     */
    class Records {

        /**
         * Serialized with Gson into the indexed MMKV entries that bindData reads and writes.
         */
        data class HasShowMostCommentNews(
            val newsId: Long,
            val showTime: Long
        ) {
            /**
             * GUESS (CommentCacheSync writes the stored records back only when one of them "is
             * shown"; nothing in the tree defines it): a record counts as shown once it carries
             * the time the popup showed its news, which every record written here does.
             */
            fun isShow(): Boolean = showTime > 0
        }
    }

    companion object {
        // The news the fetcher loaded and has not handed out yet (MostCommentNewsFetcher).
        val cachedRecords = mutableListOf<News>()

        @JvmStatic
        fun offsetByStatusBar(ev: MotionEvent): MotionEvent {
            val context: Context = NewsApplication.applicationContext
            val resources = context.resources
            // When the system dimension is not found the identifier is 0, and no offset is added.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Example: y = 100 with a 72 px status bar gives newY = 172.
            val newY = ev.y + (if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0)
            // MotionEvent.obtain creates a separate event instance, which the caller owns.
            return MotionEvent.obtain(
                ev.downTime, ev.eventTime,
                ev.action, ev.x, newY,
                ev.pressure, ev.size, ev.metaState,
                ev.xPrecision, ev.yPrecision,
                ev.deviceId, ev.edgeFlags
            )
        }

        /**
         * Shared by every instance; showAsDropDown returns early while it is true.
         */
        var isPopupShown = false
    }
}
