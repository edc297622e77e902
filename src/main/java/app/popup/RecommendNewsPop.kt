/*
 * Shows a full-screen popup, docked at the bottom, with one recommended news item over a host
 * activity. The constructor binds the inflated layout, throwing NullPointerException that names
 * the first missing view, and starts a lifecycle-bound block that dismisses the popup if it is
 * still showing. loadNews stores a news item and preloads its cover, and bindNews fills the views
 * from it. showAsDropDown first takes any news handed over through MMKV, then logs analytics and
 * shows the popup. PopupTouchListener reads binding and hostActivity to route touches and uses
 * adjustForStatusBar to shift the events it forwards.
 */
package app.popup

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.event.ColorRes
import app.callbacks3.ClickDispatcher2 as ClickHandler
import app.json.GsonProvider
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StyleIds
import app.ui.binding.LayoutRecommendNewsPopBinding as NewsDetailBinding
import app.util2.AnalyticsReporter
import app.util2.CrashLogger
import app.util2.launchWithLifecycle
import app.util2.loadNewsImage
import app.util2.preloadImage
import app.util2.setDebouncedClickListener
import app.util2.setStatusBarColor
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.tencent.mmkv.MMKV
import java.util.Objects

/**
 * Popup for recommend news.
 */
class RecommendNewsPop(activity: FragmentActivity) : ActivityPopup(activity) {

    /**
     * The current item; only loadNews sets it, and its id is compared there so that the same item
     * is not loaded again.
     */
    var news: News? = null

    var showStartTime = 0L

    /**
     * hostActivity is assigned after the superclass constructor has run, so the overridden
     * activity getter returns null to any base-class code that reads it during construction.
     */
    val hostActivity: FragmentActivity = activity

    /**
     * The "From" value in analytics: NewsDetail by default, replaced by loadNews's from argument,
     * e.g. DeepLink.
     */
    var source = "NewsDetail"

    /**
     * Declared nullable but always assigned a non-null value in init, because a failed binding
     * throws instead.
     */
    val binding: NewsDetailBinding?

    override val activity: FragmentActivity
        get() = hostActivity

    init {
        val container =
            LayoutInflater.from(activity).inflate(LayoutRes.layout_recommend_news_pop, null, false)
        // missingId is updated before each lookup, so the exception names the first view not
        // found; e.g. if news_title is absent, the block returns null with missingId equal to
        // ResourceIds.news_title.
        var missingId = ResourceIds.action_close
        val bound = run bind@{
            val actionClose = ViewBindings.findChildViewById<MaterialCardView>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.action_close_big
            val actionCloseBig = ViewBindings.findChildViewById<FrameLayout>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.card
            val card = ViewBindings.findChildViewById<MaterialCardView>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.img_video_flg
            val imgVideoFlg = ViewBindings.findChildViewById<AppCompatImageView>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.news_content
            val newsContent = ViewBindings.findChildViewById<ConstraintLayout>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.news_image
            val newsImage = ViewBindings.findChildViewById<ShapeableImageView>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.news_image_top
            val newsImageTop = ViewBindings.findChildViewById<ShapeableImageView>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.news_title
            val newsTitle = ViewBindings.findChildViewById<TextView>(container, missingId)
                ?: return@bind null
            // A root that is not a ConstraintLayout throws ClassCastException here, not the
            // missing-view exception.
            val root = container as ConstraintLayout
            missingId = ResourceIds.title
            // The title view must exist, but it is not passed to the binding, so this only checks
            // the layout.
            if (ViewBindings.findChildViewById<TextView>(container, missingId) == null) {
                return@bind null
            }
            missingId = ResourceIds.tv_media_name
            val tvMediaName = ViewBindings.findChildViewById<TextView>(container, missingId)
                ?: return@bind null
            missingId = ResourceIds.tv_time
            val tvTime = ViewBindings.findChildViewById<TextView>(container, missingId)
                ?: return@bind null
            NewsDetailBinding(
                root,
                actionClose,
                actionCloseBig,
                card,
                imgVideoFlg,
                newsContent,
                newsImage,
                newsImageTop,
                newsTitle,
                tvMediaName,
                tvTime
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + container.resources.getResourceName(missingId)
        )
        binding = bound

        bound.actionClose.setOnClickListener { dismiss() }
        // The big close area forwards to actionClose, so both close paths reach dismiss the same
        // way.
        bound.actionCloseBig.setOnClickListener { bound.actionClose.performClick() }

        contentView = bound.root
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = StyleIds.popwin_anim_style
        // -1 is MATCH_PARENT for both sizes, so the popup covers the whole window and every touch
        // reaches the interceptor set in showAsDropDown.
        width = -1
        height = -1
        isFocusable = true
        // With outside touches off, a tap outside the card does not dismiss the popup;
        // PopupTouchListener decides where each touch goes.
        isOutsideTouchable = false
        active = true
        // The block dismisses only while the host is alive and the popup is showing; any Throwable
        // from dismiss is logged, not thrown.
        activity.lifecycleScope.launchWithLifecycle(
            activity.lifecycle,
        ) {
            try {
                if (!hostActivity.isFinishing && !hostActivity.isDestroyed && isShowing) {
                    dismiss()
                }
            } catch (e: Throwable) {
                CrashLogger.logException("dismiss:", e)
            }
        }
    }

    val delayMillis = 1_000L

    /**
     * A constant true, so the early return in showAsDropDown is never taken.
     */
    val hotNewsEnabled = true

    /**
     * Binds [news] to the views of this [RecommendNewsPop].
     */
    fun bindNews() {
        // Does nothing when binding or news is null, so loadNews has to run first for the views to
        // show anything.
        val binding = this.binding
        if (binding != null) {
            val news = this.news
            if (news != null) {
                binding.newsTitle.text = news.title
                val publish = news.getPublish(hostActivity)
                binding.tvTime.text = publish
                binding.tvMediaName.text = news.mediaName

                val imgVideoFlg = binding.imgVideoFlg
                binding.newsImage.loadNewsImage(
                    binding.newsImageTop,
                    imgVideoFlg,
                    news,
                    null
                )

                // Content clicks go through a debounced listener to ClickHandler with code 6, this
                // popup and the bound item.
                binding.newsContent.setDebouncedClickListener(ClickHandler(6, this, news))
            }
        }
    }

    /**
     * Set news content of the dialog. If [news] is null or has no id, [onFinish] is called with true.
     * If it has the same id[News.id] as the current news, nothing will happen. Otherwise [onFinish]
     * is called with the boolean value indicating whether the news has a cover.
     */
    fun loadNews(news: News?, from: String, onFinish: ((Boolean) -> Unit)?) {
        // An id of 0 counts as no news: onFinish gets true and the current item stays as it was.
        if (news != null && news.id != 0L) {
            // For the same id as the current item, the method returns without calling onFinish, so
            // callers waiting on that callback get no answer.
            if (this.news != null && news.id == this.news!!.id) {
                return
            }
            this.news = news
            source = from
            // A null or empty cover reports false; otherwise the cover is preloaded before
            // onFinish(true).
            if (TextUtils.isEmpty(news.cover)) {
                onFinish?.invoke(false)
            } else {
                preloadImage(news.cover)
                onFinish?.invoke(true)
            }
            news.toString()
            return
        }
        onFinish?.invoke(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showAsDropDown(root: View?) {
        val host = hostActivity
        // Returns early when the popup is already showing or root is null; root is both the target
        // that PopupTouchListener forwards touches to and the parent passed to showAtLocation.
        if (isShowing || root == null) return
        runCatching {
            // The interceptor is set again on every call, before any other check.
            setTouchInterceptor(PopupTouchListener(this, root))

            if (!hotNewsEnabled) {
                return
            }

            // News handed over by a DeepLink entry, stored as json in mmkv.
            val cached: Any? = try {
                var json = ""
                try {
                    val value = MMKV.defaultMMKV().decodeString("deeplink_event_key")
                    if (value != null) {
                        json = value
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                GsonProvider.getGson().fromJson(json, LoadDeepLink::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            val link = cached as LoadDeepLink?
            Objects.toString(link?.news)

            // Remove cached news.
            try {
                // The key is removed on every pass, so the handed-over news is used by the first
                // show attempt even if the popup then does not appear.
                MMKV.defaultMMKV().removeValueForKey("deeplink_event_key")
            } catch (e: Exception) {
                e.toString()
            }

            // Update news displayed by this popup.
            if (link?.news != null) {
                // Replaces the current news unless the ids match, and sets source to DeepLink.
                loadNews(link.news, "DeepLink", null)
            }

            try {
                // The flag is written on every pass that gets here, whether or not the popup is
                // then shown.
                MMKV.defaultMMKV().encode("list_show_hot_word_dialog", true)
            } catch (e: Exception) {
                e.toString()
            }

            // The popup is not shown when news is still null, e.g. when loadNews was never called
            // and nothing was handed over.
            if (this.news != null && !host.isFinishing && !host.isDestroyed && !isShowing) {
                AnalyticsReporter.logEventWithParam("HotNews_Dialog_Show", "From", source)

                this.news?.let { news ->
                    RecommendModuleActionEvent.onEvent("foryou", "HotNews_Dialog", "show", news)
                }

                showStartTime = System.currentTimeMillis()
                bindNews()
                // updateStatusBarColor runs inside showAtLocation and saves whatever colour the
                // window reports at that point, turning translucent20 into c1 unless the host is a
                // WeatherDetailActivity; DismissListener later restores that saved colour.
                setStatusBarColor(host, ContextCompat.getColor(host, ColorRes.translucent20))
                FirebaseCrashlytics.getInstance().log("I: RecommendNewsPop showAtLocation")
                // This is the base class's final showAtLocation, which skips the show when the
                // host is finishing and logs any failure.
                showAtLocation(root, Gravity.BOTTOM, 0, 0)
            }
        }.onFailure {
            // Failures in this block are only printed, not sent to CrashLogger.
            it.printStackTrace()
        }
    }

    companion object {
        /**
         * Copy of [event] moved down by the status bar height.
         */
        fun adjustForStatusBar(event: MotionEvent): MotionEvent {
            // The status_bar_height dimension is looked up on the application's resources and 0 is
            // added when it is missing; e.g. a bar 24 pixels high turns y 100 into 124. The result
            // is a new single-pointer event from obtain, with x, action and times kept.
            var y = event.y

            val statusBarHeight =
                NewsApplication.NewsApplicationHelper.getApplication().run {
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                        .takeIf { it > 0 }
                        ?.let { resources.getDimensionPixelSize(it) }
                        ?: 0
                }

            y += statusBarHeight

            return MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                event.action,
                event.x,
                y,
                event.pressure,
                event.size,
                event.metaState,
                event.xPrecision,
                event.yPrecision,
                event.deviceId,
                event.edgeFlags
            )
        }
    }
}
