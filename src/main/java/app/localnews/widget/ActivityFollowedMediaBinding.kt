package app.localnews.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The emoji dock's highlight (EmojiPopupView.highlighter): the selected emoji is enlarged and the
 * label of the same index in the label frame is shown over it; the others are reset and their
 * labels hidden. [placement] is the side of the dock the labels sit on, so the emoji grows from
 * the opposite edge towards them.
 */
class ActivityFollowedMediaBinding(
    private val emojiDock: LinearLayout,
    private val labelFrame: FrameLayout,
    private val placement: HighlightPlacement,
) {
    enum class HighlightPlacement { TOP, BOTTOM }

    var selectedView: View? = null

    init {
        refresh()
    }

    fun refresh() {
        for (i in 0 until emojiDock.childCount) {
            val emoji = emojiDock.getChildAt(i)
            val label = labelFrame.getChildAt(i)
            val selected = emoji == selectedView
            emoji.pivotX = emoji.width / 2f
            emoji.pivotY = if (placement == HighlightPlacement.TOP) emoji.height.toFloat() else 0f
            emoji.animate().scaleX(if (selected) SCALE else 1f).scaleY(if (selected) SCALE else 1f)
                .setDuration(DURATION).start()
            if (label != null) {
                label.visibility = if (selected) View.VISIBLE else View.INVISIBLE
                if (selected) {
                    val emojiCenter = emojiDock.left + emoji.left + emoji.width / 2f
                    label.translationX = emojiCenter - labelFrame.left - label.width / 2f
                }
            }
        }
    }

    private companion object {
        const val SCALE = 1.4f
        const val DURATION = 100L
    }
}
