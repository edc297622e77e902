/*
 * Shows a full-screen popup that animates a posting progress bar from 0 to 100 over a random two
 * to four seconds, then switches its text to a success message and dismisses itself three seconds
 * later. The companion's show builds the popup from pendingNews, which must be set first; when it
 * is null, nothing appears. While the popup shows, touches outside the card and the view button
 * are replayed on the anchor's root view, shifted down by the status bar height. Tapping the view
 * button dismisses the popup and posts events that finish a non-main activity and switch the
 * bottom navigation.
 */
package app.popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import app.event.ColorRes
import app.resource.DrawableIds
import app.resource.StringRes
import app.resource.StyleIds
import app.ui.binding.ProgressPopBinding
import app.util2.launchWithLifecycle
import app.util2.setDebouncedClickListener
import app.util2.setStatusBarColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import kotlin.random.Random

class PostSuccessTipPop(override val activity: FragmentActivity, private val news: News) : ActivityPopup(activity) {
    companion object {
        @JvmField
        var pendingNews: News? = null
        @JvmField
        var isTipShown = false

        /**
         * A new popup is built on every call, and showAsDropDown then ignores a null anchor.
         */
        fun show(activity: FragmentActivity, anchor: View?) {
            pendingNews?.let { news ->
                PostSuccessTipPop(activity, news).showAsDropDown(anchor)
            }
        }

        // Shifts the event down by the status bar height
        @JvmStatic
        fun adjustForStatusBar(event: MotionEvent): MotionEvent {
            // Only y changes; the times, action, x and other fields are copied, so with a 63-pixel
            // bar a touch at y 100 is replayed at y 163.
            val y = event.y
            // The platform dimen is looked up by name; an identifier of 0 means it was not found,
            // and the shift then falls back to 0.
            val identifier = NewsApplication.appContext.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight =
                if (identifier > 0) NewsApplication.appContext.resources.getDimensionPixelSize(identifier) else 0
            return MotionEvent.obtain(
                event.downTime, event.eventTime, event.action,
                event.x, y + statusBarHeight, event.pressure, event.size, event.metaState, event.xPrecision,
                event.yPrecision, event.deviceId, event.edgeFlags
            )
        }
    }

    /**
     * Tapping the card hides the whole root view but leaves the popup window open, while tapping
     * tvView dismisses the popup before the events are posted.
     */
    val binding = ProgressPopBinding.inflate(LayoutInflater.from(activity)).apply {
        card.setDebouncedClickListener {
            root.setVisibility(View.GONE)
        }
        tvView.setDebouncedClickListener {
            dismiss()
            // This runs on the activity's lifecycle scope, so the posting continues after the
            // dismiss above.
            activity.lifecycleScope.launch { postPopEvents() }
        }
    }

    init {
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = StyleIds.popwin_anim_style
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // The popup is focusable, so it gets touches first; the interceptor set in showAsDropDown
        // also forwards them to the page below.
        isFocusable = true
        // 点击外部 Popup 是否消失
        isOutsideTouchable = false

        // GUESS: a PopupWindow holds no isFullScreen; the popup covers the whole screen, status
        // bar included (its touches are shifted by the bar's height), i.e. it is laid out in screen.
        setIsLaidOutInScreen(true)

        activity.lifecycleScope.launchWithLifecycle(
            activity.lifecycle
        ) { dismiss() }

        binding.root.bringToFront()
    }

    override fun showAsDropDown(anchor: View?) {
        // A second call while the popup shows, or a null anchor, returns without effect, so the
        // interceptor and the animation are not started twice.
        if (isShowing || anchor == null) return
        try {
            // Each touch outside the card is replayed on the anchor's root view. Returning false
            // lets the popup still handle it normally.
            setTouchInterceptor(View.OnTouchListener { _, event ->
                // Passes touches outside the card through to the page below
                if (!isOverContent(event)) {
                    // isOverContent tests the unshifted coordinates, but the replayed event is
                    // shifted by the status bar height before it is dispatched.
                    anchor.rootView.dispatchTouchEvent(adjustForStatusBar(event))
                }
                false
            })
            setStatusBarColor(activity, ContextCompat.getColor(activity, ColorRes.translucent20))
            FirebaseCrashlytics.getInstance()
                .log("I${": "}PostSuccessTipPop showAtLocation")
            // The popup is shown at the bottom with zero offsets and covers the whole screen
            // because its size is MATCH_PARENT, even though this method is showAsDropDown.
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
            startPostingAnimation()
        } catch (e: Throwable) {
            // Any failure while showing is only printed, and the caller gets no signal.
            e.printStackTrace()
        }
    }

    /**
     * Returns true when the touch lies in the visible screen rect of the card or of tvView; x and
     * y are cut to ints, so 10.9 becomes 10. A GONE tvView has no visible rect and never matches.
     */
    private fun isOverContent(event: MotionEvent): Boolean {
        val rect = Rect()
        return listOf(binding.card, binding.tvView).any {
            it.getGlobalVisibleRect(rect) && rect.contains(event.x.toInt(), event.y.toInt())
        }
    }

    /**
     * Resets the text to the in-progress state and hides tvView before the animator starts.
     */
    fun startPostingAnimation() {
        with(binding) {
            tvTitle.text = "${activity.getString(StringRes.App_Post_3)}..."
            tvDesc.setText(StringRes.App_PostTime)
            tvView.visibility = View.GONE
            Glide.with(iv).load(news.firstImg).placeholder(DrawableIds.posting_no_image).into(iv)
            val progressAnimator =
                ObjectAnimator.ofFloat(loadBar, "progress", 0f, 100f).apply {
                    // The upper bound of nextLong is exclusive, so the duration is 2000 to 4000 ms
                    // inclusive.
                    duration = Random.nextLong(2000L, 4001L)
                }
            progressAnimator.addUpdateListener(ProgressAnimatorUpdateListener(binding))
            progressAnimator.addListener(PostAnimatorEndListener(binding, this@PostSuccessTipPop))
            progressAnimator.start()
        }
    }

    /**
     * Switches the views to the success state when the progress animation ends and dismisses the
     * popup 3000 ms later through the root view's message queue.
     */
    class PostAnimatorEndListener(
        private val binding: ProgressPopBinding,
        private val popup: PostSuccessTipPop
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            binding.tvTitle.setText(StringRes.App_PostUpload)
            binding.tvDesc.setText(StringRes.App_PostSuccess)
            binding.tvView.visibility = View.VISIBLE
            binding.root.postDelayed({ popup.dismiss() }, 3000)
        }
    }

    /**
     * For any activity other than MainActivity, waits one second and then posts FinishAcEvent;
     * SwitchNavBottomEvent(3) is posted in every case. Each post is skipped when no event view
     * model is returned.
     */
    suspend fun postPopEvents() {
        if (activity !is MainActivity) {
            delay(1000)
            val finishEvent = FinishAcEvent()
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                ?.post(false, FinishAcEvent::class.java.name, finishEvent)
        }
        val switchEvent = SwitchNavBottomEvent(3)
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)
            ?.post(false, SwitchNavBottomEvent::class.java.name, switchEvent)
    }

}
