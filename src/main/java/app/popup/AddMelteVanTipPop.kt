/*
 * Builds and shows a full-screen, transparent popup holding a tip card, and records in the default
 * MMKV store that the tip was shown. Construction inflates the layout, binds and checks the child
 * views, and then sets the popup's window options. The close, add and more buttons all dismiss the
 * popup. The overridden showAsDropDown installs an AddMelteVanTouchListener, writes the shown
 * flag, tints the status bar and shows the popup at the bottom of the anchor's window. The
 * companion object binds the views and builds touch events shifted down by the status bar height,
 * which the touch listener uses.
 */
package app.popup

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.event.ColorRes
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StyleIds
import app.ui.binding.WeatherBinding as NewsLayoutBinding
import app.ui.binding.ShapedCardBinding
import app.util2.launchWithLifecycle
import app.util2.setDebouncedClickListener
import app.util2.setStatusBarColor
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

/**
 * Suppresses the lint warning for touch listeners that never call performClick, which covers the
 * touch interceptor installed in showAsDropDown.
 */
@SuppressLint("ClickableViewAccessibility")
class AddMelteVanTipPop(
    override val activity: FragmentActivity,
) : ActivityPopup(activity) {

    /**
     * Assigned once, during init through setUpViews, and read later by AddMelteVanTouchListener;
     * the public getter is only safe to use after construction has finished.
     */
    lateinit var binding: ShapedCardBinding
        private set
    val lazyHelper: Lazy<Unit> = lazy { }

    init {
        setUpViews(activity)
    }

    /**
     * The binding must exist before the click listeners are attached, and all three listeners
     * dismiss the popup before doing anything else.
     */
    private fun setUpViews(activity: FragmentActivity) {
        val contentView =
            LayoutInflater.from(activity).inflate(LayoutRes.layout_add_desk_widget_tip_pop, null, false)
        binding = bindViews(contentView)
        binding.actionClose.setDebouncedClickListener {
            dismiss()
        }


        // The add button dismisses first, then runs addMelteVan, then stores the shown flag under
        // the same key that showAsDropDown writes.
        binding.tvAdd.setDebouncedClickListener {
            dismiss()
            addMelteVan()
            MMKV.defaultMMKV().encode(
                KEY_HAS_SHOW_ADD_DESK_WIDGET_TIP_DIALOG,
                true
            )
        }
        binding.tvMore.setDebouncedClickListener {
            dismiss()
        }
        setContentView(contentView)
        // A transparent drawable keeps the card's own shapes visible over the activity, with no
        // default window background behind them.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = StyleIds.popwin_anim_style
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // The popup fills the whole screen, so there is no outside area; every touch goes through
        // the interceptor set in showAsDropDown.
        isOutsideTouchable = false
        autoDismiss = true
        // The block passed to this helper only dismisses the popup; when it runs depends on
        // launchWithLifecycle and the activity's lifecycle.
        activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
            dismiss()
        }
    }

    /**
     * Reads lazyHelper in a new main-thread scope; the first read runs its initializer, and later
     * reads return the cached Unit.
     */
    fun addMelteVan() {
        MainScope().launch {
            lazyHelper.value
        }
    }


    //region touch event process
    override fun showAsDropDown(anchor: View?) {
        val activity = activity
        // Returns early if the popup is already showing or there is no anchor, so repeated calls
        // never show a second window from the same instance.
        if (isShowing || anchor == null) return
        // Any exception during setup or showing is printed and swallowed, so the caller gets no
        // signal and the popup may simply not appear.
        runCatching {
            setTouchInterceptor(
                AddMelteVanTouchListener(this, anchor)
            )
            // Failures of the MMKV write are caught here, so the popup is still shown even if the
            // flag could not be stored.
            try {
                MMKV.defaultMMKV().encode(
                    KEY_HAS_SHOW_ADD_DESK_WIDGET_TIP_DIALOG,
                    true
                )
            } catch (e: Exception) {
                e.toString()
            }
            activity.lifecycleScope.launch {
                lazyHelper.value
            }
            setStatusBarColor(activity, ContextCompat.getColor(activity, ColorRes.translucent20))
            FirebaseCrashlytics.getInstance().log("I: AddMelteVanTipPop showAtLocation")
            // Although the method overrides showAsDropDown, the popup is placed with
            // showAtLocation at bottom gravity with zero offsets, using the anchor only to reach
            // its window.
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        }.onFailure {
            it.printStackTrace()
        }


    }
    //endregion

    companion object {
        private const val KEY_HAS_SHOW_ADD_DESK_WIDGET_TIP_DIALOG =
            "has_show_add_desk_news_widget_tip_dialog"

        @JvmStatic
        fun adjustTouchEventForStatusBar(motionEvent: MotionEvent): MotionEvent {
            // If the platform has no status_bar_height dimension, getIdentifier returns 0, and the
            // offset stays 0.
            var statusBarHeight = 0
            val resId =
                NewsApplication.NewsApplicationHelper.baseContext.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            if (resId > 0) {
                statusBarHeight =
                    NewsApplication.NewsApplicationHelper.baseContext.resources.getDimensionPixelSize(
                        resId
                    )
            }

            // Builds a new event with only y changed; for example, a 72 px status bar turns a
            // touch at y=100 into y=172, while x stays the same.
            return MotionEvent.obtain(
                motionEvent.downTime,
                motionEvent.eventTime,
                motionEvent.action,
                motionEvent.x,
                motionEvent.y + statusBarHeight,
                motionEvent.pressure,
                motionEvent.size,
                motionEvent.metaState,
                motionEvent.xPrecision,
                motionEvent.yPrecision,
                motionEvent.deviceId,
                motionEvent.edgeFlags
            )
        }

        // Looks up every required child view, failing with the missing view's resource name.
        private fun bindViews(view: View): ShapedCardBinding {
            // Throws with the resource name of the missing id, so a layout that lacks a view fails
            // at construction instead of later.
            fun requireView(id: Int): View =
                ViewBindings.findChildViewById(view, id)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                    )

            val actionClose = requireView(ResourceIds.action_close) as ShapeableImageView
            val card = requireView(ResourceIds.card) as MaterialCardView
            // Views that are not stored in the binding are still looked up and cast, so a missing
            // view or a view of the wrong type fails early.
            requireView(ResourceIds.card_view) as MaterialCardView
            val clDefImg = requireView(ResourceIds.cl_def_img) as ConstraintLayout
            requireView(ResourceIds.iv_long_news) as ShapeableImageView
            val layoutNews = NewsLayoutBinding.bind(requireView(ResourceIds.layout_news))
            requireView(ResourceIds.news_content) as ConstraintLayout
            // The inflated root itself must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            val tvAdd = requireView(ResourceIds.tv_add) as AppCompatTextView
            val tvMore = requireView(ResourceIds.tv_more) as AppCompatTextView
            requireView(ResourceIds.tv_widget_dec) as AppCompatTextView
            requireView(ResourceIds.tv_widget_title) as AppCompatTextView
            return ShapedCardBinding(root, actionClose, card, clDefImg, layoutNews, tvAdd, tvMore)
        }

    }

}
