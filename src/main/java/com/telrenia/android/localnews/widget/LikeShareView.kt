/*
 * Shows a news item's source line (avatar, media name, publish time) with a report icon, and holds
 * the helpers behind reporting and liking. The init block reads the like_style attribute, inflates
 * and binds the layout, and wires the report icon; bindNews then fills it from a News.
 * LikeShareHelper shows the single shared NewsReportDialogFragment after finding a FragmentManager
 * from a context. It also runs like uploads and local like updates on IO coroutines that end by
 * posting UpLoadNewsLikeSuccess or LikeShareEvent through EventViewModelProvider. Because the
 * dialog is one companion instance, each show call overwrites the news and callback set by the
 * previous call.
 */
package com.telrenia.android.localnews.widget

import app.push4.CardActionCallback
import app.news.view.BaseBindingActivity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.api.ApiClient
import app.api.UserManager
import callback2.ClickCallback
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.core.eventbus.UpLoadNewsLikeSuccess
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.NewsLoadService
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.FavorNewsResp
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import app.ui.binding.UserInfoBinding
import news.repository.DbNewsRepository
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.safeApiCall as request
import app.push2.NoInterestedPushCacheTask
import com.telrenia.android.localnews.R
import app.task.TaskHelper
import app.callbacks2.TaskType
import app.util2.Analytics as AnalyticsReporter
import util.CoroutineHelper
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import java.util.Objects
import java.util.UUID

class LikeShareView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding: UserInfoBinding

    /**
     * Read from the like_style attribute, with 0 as the default; only style 0 gets the pressed
     * background in dispatchTouchEvent.
     */
    var likeStyle = 0

    /**
     * Stays null until set. setClickListener fills it only once, setOnClickLister replaces it, and
     * getOnClickLister throws while it is null.
     */
    private var onClickLister: ((Int) -> Unit)? = null

    /**
     * A getter, not a stored field: each read builds a new drawable with the c5 fill, 22dp corners
     * and a 1dp c1 stroke, so no two callers share one drawable's state.
     */
    private val bgDrawable: GradientDrawable
        get() {
            val shape = GradientDrawable()
            shape.setColor(ContextCompat.getColor(context, R.color.c5))
            shape.cornerRadius = 22.dpToPx().toFloat()
            shape.setStroke(1.dpToPx().toInt(), ContextCompat.getColor(context, R.color.c1))
            return shape
        }

    init {
        100.dpToPx()
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LikeShareView)
        likeStyle =
            typedArray.getInteger(R.styleable.LikeShareView_like_style, 0)
        // Recycled only after the value is read, since a recycled TypedArray cannot be read again.
        typedArray.recycle()
        val view = LayoutInflater.from(context).inflate(R.layout.view_like_share, this, false)
        addView(view)
        binding = UserInfoBinding(
            view as ConstraintLayout,
            view.requireChildView(R.id.iv_report),
            view.requireChildView(R.id.media_icon),
            view.requireChildView(R.id.tv_media_name),
            view.requireChildView(R.id.tv_time)
        )
        binding.imageView.setDebouncedClickListener(CardActionCallback(this, 2))
    }

    // 找不到必需的子 View 时抛出异常
    private fun <T : View> View.requireChildView(id: Int): T =
        this.findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: " + this.resources.getResourceName(id)
        )

    /**
     * ACTION_DOWN 落在举报按钮上时显示点击背景
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The hit test compares the touch point, in this view's coordinates, with the report
        // icon's bounds in its parent's coordinates. It therefore relies on the inflated root
        // sitting at this view's top-left corner.
        if (likeStyle == 0 && ev != null) {
            val rect =
                Rect(
                    binding.imageView.left,
                    binding.imageView.top,
                    binding.imageView.right,
                    binding.imageView.bottom
                )
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            if (ev.action == MotionEvent.ACTION_DOWN && rect.contains(x, y)) {
                // Only ACTION_DOWN sets the ripple background, and nothing here clears it. The
                // event still goes on to super, so the icon's own click handling runs.
                binding.imageView.setBackgroundResource(R.drawable.ripple_c1)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    var news: News? = null

    companion object {
        /**
         * One dialog instance, created with the companion and shared by every LikeShareView and by
         * both showReportDialog helpers.
         */
        @JvmField
        val reportDialogFragment = NewsReportDialogFragment()

        /**
         * Stores the news on the view before filling the binding, and resets the root background
         * to transparent on every call.
         */
        fun bindNews(view: LikeShareView, news: News) {
            view.news = news
            with(view.binding) {
                root.setBackgroundColor(Color.TRANSPARENT)
                time.text = news.getPublish(view.context)
                avatarView.setData(
                    news,
                    null,
                    tvMediaName,
                    10f
                )
            }
        }
    }

    fun setClickListener(clickCallback: (Int) -> Unit) {
        // Sets the callback only when none is stored. After setClickListener(a) then
        // setClickListener(b), a stays in place; setOnClickLister is the way to replace it.
        onClickLister ?: setOnClickLister(clickCallback)
    }


    /**
     * Returns the stored callback, or throws UninitializedPropertyAccessException when none has
     * been set.
     */
    fun getOnClickLister(): ((Int) -> Unit) {
        return onClickLister
            ?: throw UninitializedPropertyAccessException("lateinit property onClickLister has not been initialized")
    }
    fun setOnClickLister(onClickLister: ((Int) -> Unit)) {
        this.onClickLister = onClickLister
    }

    // GUESS: called when the detail opens over the lock screen (NewsDetailActivity.initViews); nothing says what changes.
    fun setLockScreenMode() {
    }

    object LikeShareHelper {
        /**
         * BaseBindingActivity (the base of the main screen, the detail and the other news screens)
         * must be checked before ContextThemeWrapper, because an Activity is itself a
         * ContextThemeWrapper. Wrappers are unwrapped recursively, and any other context gives
         * null.
         */
        fun findFragmentManager(context: Context?): FragmentManager? {
            return when (context) {
                is BaseBindingActivity<*> -> context.supportFragmentManager
                is ContextThemeWrapper -> {
                    findFragmentManager(context.baseContext)
                }
                else -> null
            }
        }

        fun showReportDialog(
            context: Context?, news: News, fromName: String
        ) {
            // The fragment is shared, so a visible one is dismissed first, with state loss allowed
            // so the dismiss also goes through after the host has saved its state.
            LikeShareView.reportDialogFragment.apply {
                if (isVisible) {
                    dismissAllowingStateLoss()
                }

                this.news = news
                // With a null context or no FragmentManager, the news is still assigned but no
                // dialog is shown.
                context?.let { ctx ->
                    findFragmentManager(ctx)?.let { manager ->
                        reportCallback = null
                        showReportDialog(manager, fromName)
                    }
                }
            }
        }

        fun showReportDialogWithCallback(
            context: Context?, news: News, fromName: String, callback: ClickCallback<Int, androidx.fragment.app.FragmentActivity, News?, Unit>?
        ) {
            LikeShareView.reportDialogFragment.apply {
                if (isVisible) {
                    dismissAllowingStateLoss()
                }

                this.news = news
                context?.let { ctx ->
                    findFragmentManager(ctx)?.let { manager ->
                        reportCallback = callback
                        showReportDialog(manager, fromName)
                    }
                }
            }
        }

        fun upLoadNewsLike(
            news: News?, oldType: Int = 0
        ) {
            if (news != null) {
                // Each call starts a new scope that is bound to no lifecycle, so the upload is not
                // cancelled when the view or screen goes away.
                CoroutineScope(Dispatchers.IO + CoroutineHelper.handler).launch {
                    val optMap = hashMapOf<String, Any>()
                    with(optMap) {
                        put("obj_type", news.objType)
                        put("news_id", news.newsId)
                        // cancel is 0 when isReAction() is true and 1 otherwise; for example, a
                        // news whose isReAction() returns false is sent with cancel=1.
                        put(
                            "cancel", if (news.isReAction()) {
                                0
                            } else {
                                1
                            }
                        )
                        // A fresh UUID is made on every call, so two uploads of the same like
                        // carry different client_id values.
                        put("client_id", UUID.randomUUID().toString())
                        put("op_type", news.isLiked)

                        // The default oldType of 0 leaves old_type out of the request;
                        // upLoadNewsLike(news, 3) sends old_type=3.
                        if (oldType != 0)
                            put("old_type", oldType)
                    }

                    val like = request(ApiClient) { it.likeNews(optMap) }
                    val likeClipped = like.value
                    // Only a BaseResponse with an ok code continues. Any other value ends the
                    // coroutine without posting an event.
                    if (likeClipped is BaseResponse<*>) {
                        if (likeClipped.isCodeOk()) {
                            // The favor sync and the favor-count update run only when isLiked
                            // equals the HAPPY type. The success event below is posted for every
                            // ok response.
                            if (news.isLiked == DockEmojiEnum.HAPPY.type) {
                                NewsLoadService.autoFavorActionThenCheckCollection(news)
                                likeClipped.data?.let {
                                    val likeResp = it as FavorNewsResp
                                    likeResp.let { resp ->
                                        UserManager.updateFavorCount(resp.favorCount)
                                    }
                                }
                            }
                            val e = UpLoadNewsLikeSuccess(news.newsId)
                            EventViewModelProvider.getEventViewModel()?.post(
                                false, UpLoadNewsLikeSuccess::class.java.name, e
                            )
                        }
                    }
                }
            }
        }

        /**
         * 更新新闻的点赞数据并发送 LikeShareEvent
         */
        fun updateLikeShare(
            news: News?, from: LikeShareEventFromEnum, needTaggingFlush: Boolean
        ) {
            (news)?.run {
                // Analytics get a newsId_like entry only when the caller asks for it and
                // isReAction() is true.
                if (needTaggingFlush && isReAction()) {
                    AnalyticsReporter.recordInterAct("${newsId}_like")
                    // Reads whose results were dropped: the task list, and the like task's type,
                    // which no enum in the tree holds (TaskType.LIKE), so that read is left out.
                    TaskHelper.cachedTasks
                }

                // The event is posted in the same coroutine after updateNewsCounts returns, so the
                // database write always comes before the event.
                CoroutineScope(Dispatchers.IO + CoroutineHelper.handler).launch {
                    DbNewsRepository.updateNewsCounts(this@run)
                    NoInterestedPushCacheTask(this@run.newsId)

                    val event = LikeShareEvent(this@run, from)
                    EventViewModelProvider.getEventViewModel()?.post(
                        false, LikeShareEvent::class.java.name, event
                    )
                }
            }
        }
    }
}
