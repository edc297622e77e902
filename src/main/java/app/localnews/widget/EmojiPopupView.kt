/*
 * Reaction picker laid over the activity's decor view. show() places a row of five emoji icons,
 * with matching text labels, above or below an anchor view; touches on that row move a highlight,
 * and lifting the finger picks an emoji. handleTouch tracks the finger and hands the highlighted
 * view to the highlighter object. On release it posts a SelectAndDismissTask, which reports the
 * choice to selectListener and removes the overlay. show() must run before touches arrive, since
 * it fills the row, builds the highlighter and attaches the touch listener.
 */
package app.localnews.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.transition.ChangeBounds
import android.transition.Scene
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.resource.DrawableIds
import app.resource.LayoutRes
import app.resource.StringRes
import app.ui.binding.PopEmojiSelectBinding
import app.util2.toDp
import com.telrenia.android.localnews.model.DockEmoji
import com.telrenia.android.localnews.model.DockEmojiEnum
import kotlin.math.abs
import app.util.ContextUtils

@SuppressLint("ClickableViewAccessibility")
class EmojiPopupView(context: Context) : FrameLayout(context) {

    /**
     * Receives the reaction type of the emoji the finger was lifted on.
     */
    interface OnEmojiSelectedListener {
        fun onEmojiSelected(emoji: DockEmojiEnum)
    }

    var selectListener: OnEmojiSelectedListener? = null
    /**
     * True from the moment show() attaches the overlay until dismissAction or SelectAndDismissTask
     * clears it.
     */
    var isPopupShowing = false
    var emojiLeft: Int = 0
    var emojiBottom: Int = 0
    /**
     * Null when no activity is found for the context. binding is then null too, and show()
     * attaches nothing.
     */
    val decorView = (ContextUtils.findActivity(context)?.window?.decorView) as? ViewGroup
    val emojis = arrayListOf<DockEmoji>()
    /**
     * Inflated against decorView so the root gets that parent's layout params, but it stays
     * detached until show() adds it.
     */
    val binding = if (null != decorView) PopEmojiSelectBinding.inflate(LayoutInflater.from(context), decorView, false) else null
    /**
     * Manual dismissal that removes the overlay, clears the icons and labels show() added, and
     * drops the listener. The isPopupShowing guard makes a second run a no-op.
     */
    val dismissAction = Runnable {
        if (!isPopupShowing) return@Runnable
        decorView?.let { decorView ->
            binding?.let { binding ->
                decorView.removeView(binding.root)
                binding.frameLabel.removeAllViews()
                binding.llEmoji.removeAllViews()
                isPopupShowing = false
                selectListener = null
            }
        }
    }
    /**
     * Created by show(). Before that, handleTouch records positions but has no highlighter to
     * update.
     */
    var highlighter: ActivityFollowedMediaBinding? = null
    /**
     * The emoji last found under the finger. A move into a gap leaves it set, so a release there
     * still picks the last emoji touched.
     */
    var highlightedView: View? = null
    var touchDownX = 0f
    private fun setupTouchEvents(layout: ViewGroup) {
        layout.setOnTouchListener(EmojiTouchListener(this))
    }

    /**
     * The order of these entries fixes the order of icons and labels built in show(), and so the
     * positions SelectAndDismissTask maps back to emojis.
     */
    init {
        emojis.add(
            DockEmoji(
                DrawableIds.expression_thumbs, context.getString(StringRes.App_Liked),
                DockEmojiEnum.THUMBS
            )
        )
        emojis.add(
            DockEmoji(
                DrawableIds.expression_happy, context.getString(StringRes.App_Interested),
                DockEmojiEnum.HAPPY
            )
        )
        emojis.add(
            DockEmoji(
                DrawableIds.expression_surprise,
                context.getString(StringRes.App_Surprised),
                DockEmojiEnum.SURPRISED
            )
        )
        emojis.add(
            DockEmoji(
                DrawableIds.expression_sweat,
                context.getString(StringRes.App_Reaction_Sad),
                DockEmojiEnum.SWEAT
            )
        )
        emojis.add(
            DockEmoji(
                DrawableIds.expression_step_on, context.getString(StringRes.App_Angry),
                DockEmojiEnum.ANGRY
            )
        )
        binding?.root?.setOnTouchListener(TouchClickListener(this))
    }

    fun handleTouch(event: MotionEvent) {
        val binding = binding ?: return
        val emojiDock = binding.llEmoji
        var hitView: View? = null

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                // Event x is relative to the icon row, the view this listener sits on, so it
                // compares directly with its children's left and right.
                hitView = findEmojiAt(emojiDock, event.x)
                if (hitView != null) {
                    highlightedView = hitView
                    highlighter?.let { userPopEmoji ->
                        userPopEmoji.selectedView = hitView
                        userPopEmoji.refresh()
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves within 5.toDp of the down position are ignored, so a small wobble cannot
                // switch the highlight. touchDownX is not updated, so once past this distance
                // every move re-tests.
                if (abs(event.x - touchDownX) > 5.toDp) {
                    hitView = findEmojiAt(emojiDock, event.x)
                    if (hitView != null && hitView != highlightedView) {
                        highlightedView = hitView
                        highlighter?.let { userPopEmoji ->
                            userPopEmoji.selectedView = hitView
                            userPopEmoji.refresh()
                        }
                    }
                }
            }

            // Lift and cancel both commit the highlighted emoji. Its index is found by identity
            // among the row's children and stays -1 if it is no longer there, which
            // SelectAndDismissTask treats as no choice.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                hitView = highlightedView
                if (hitView != null) {
                    val childCount = emojiDock.childCount
                    var position = -1
                    for (i in 0 until childCount) {
                        if (emojiDock.getChildAt(i) == hitView) {
                            position = i
                            break
                        }
                    }
                    // The 200 ms delay leaves the highlight on screen briefly before the choice is
                    // reported and the overlay removed.
                    emojiDock.postDelayed(SelectAndDismissTask(position, this), 200L)
                }
            }

            else -> return
        }

    }

    companion object {
        /**
         * Returns the first child whose horizontal span, both ends included, contains touchX; y is
         * not tested. With 40-wide icons, margins of 8 and no row padding, children span 8 to 48
         * and 64 to 104, so x = 56 falls in the gap and gives null.
         */
        @JvmStatic
        fun findEmojiAt(container: LinearLayout, touchX: Float): View? {
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (touchX >= child.left && touchX <= child.right) {
                    return child
                }
            }
            return null
        }
    }

    /**
     * 显示 Emoji 选择器。
     *
     * @param anchorView 锚点视图。
     * @param listener 选择监听器。
     */
    fun show(anchorView: View, listener: OnEmojiSelectedListener) {
        // The listener is stored before any null check, so it is kept even when no overlay can be
        // shown.
        selectListener = listener
        val anchorRect = Rect()
        anchorView.getGlobalVisibleRect(anchorRect)
        val rootRect = Rect()
        decorView?.getGlobalVisibleRect(rootRect)
        var isTopAnchor = false
        binding?.let { binding ->
            val emojiDock = binding.llEmoji
            val containerLayoutParams = emojiDock.layoutParams
            // Unqualified LayoutParams here is FrameLayout.LayoutParams, so gravity and margins
            // are applied only when the row sits in a FrameLayout.
            if (containerLayoutParams is LayoutParams) {
                // 根据锚点位置决定 emoji dock 在上方还是下方。
                if (anchorRect.top < rootRect.height() / 4) {
                    // With a root 2000 high, the threshold is 500. An anchor whose top is at 300
                    // gets the row below it, starting at the anchor's bottom. One whose top is at
                    // 1200, with the root's bottom at 2000, gets a bottom margin of 800, so the
                    // row ends at the anchor's top.
                    isTopAnchor = true
                    containerLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    containerLayoutParams.topMargin = anchorRect.bottom
                } else {
                    containerLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    containerLayoutParams.bottomMargin = rootRect.bottom - anchorRect.top
                }
            }
            emojiDock.layoutParams = containerLayoutParams

            val labelFrame = binding.frameLabel
            val frameLayoutParams = labelFrame.layoutParams
            if (frameLayoutParams is LayoutParams) {
                // The cast requires the row's params to be FrameLayout params as well; otherwise
                // it throws.
                val originalParams = containerLayoutParams as LayoutParams
                frameLayoutParams.gravity = originalParams.gravity
                // The labels sit 48.toDp further from the anchor than the row: below it for a top
                // anchor, above it otherwise.
                if (isTopAnchor) {
                    frameLayoutParams.topMargin = originalParams.topMargin + 48.toDp.toInt()
                } else {
                    frameLayoutParams.bottomMargin = originalParams.bottomMargin + 48.toDp.toInt()
                }
            }
            labelFrame.layoutParams = frameLayoutParams

            // Each emoji adds one icon to the row and one label to the frame, so index i in both
            // belongs to the same emoji. The icon's tag holds the label text.
            emojis.forEach { emoji ->
                val emojiImageView = AppCompatImageView(context).apply {
                    setImageResource(emoji.resId)
                    tag = emoji.name
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    layoutParams = LinearLayout.LayoutParams(40.toDp.toInt(), 40.toDp.toInt()).apply {
                        leftMargin = 8.toDp.toInt()
                        rightMargin = 8.toDp.toInt()
                    }
                }
                emojiDock.addView(emojiImageView)

                val labelView = LayoutInflater.from(labelFrame.context).inflate(LayoutRes.pop_emoji_select_label, labelFrame, false)
                // The text is set only when the inflated layout's root is a TextView.
                if (labelView is TextView) {
                    labelView.text = emoji.name
                }
                labelFrame.addView(labelView)
            }
            // The highlight goes on the side away from the anchor, the same side as the labels.
            highlighter = ActivityFollowedMediaBinding(
                emojiDock,
                labelFrame,
                if (isTopAnchor) ActivityFollowedMediaBinding.HighlightPlacement.BOTTOM
                else ActivityFollowedMediaBinding.HighlightPlacement.TOP
            )
            setupTouchEvents(emojiDock)
        }
        if (null != decorView) {
            binding?.let { binding ->
                decorView.addView(binding.root)
                isPopupShowing = true
                // Posting waits until after the root is attached, then runs a 200 ms decelerating
                // ChangeBounds transition on the overlay.
                binding.llEmoji.post {
                    TransitionManager.go(
                        Scene(binding.root),
                        ChangeBounds().setDuration(200).setInterpolator(DecelerateInterpolator())
                    )
                }
            }
        }
    }
}
