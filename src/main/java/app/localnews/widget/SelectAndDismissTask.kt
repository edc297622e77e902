/*
 * Delayed step posted by EmojiPopupView.handleTouch after a release. For a valid position it
 * reports that emoji's type to selectListener and takes the overlay off the decor view. In every
 * case it then clears the highlight.
 */
package app.localnews.widget

class SelectAndDismissTask(
    val position: Int,
    val owner: EmojiPopupView,
) : Runnable {
    override fun run() {
        val position = position
        val owner = owner
        // A position of -1, or any other out-of-range index, skips reporting and removal and
        // leaves the overlay showing.
        if (position >= 0 && position < owner.emojis.size) {
            val selectedEmoji = owner.emojis[position]
            owner.selectListener?.onEmojiSelected(selectedEmoji.typeEnum)
            owner.binding?.let { b ->
                if (owner.highlightedView != null) {
                    owner.decorView?.let { parent ->
                        b.llEmoji.removeAllViews()
                        b.frameLabel.removeAllViews()
                        // This check makes the removal do nothing if the overlay has already been
                        // taken off.
                        if (parent.indexOfChild(b.root) != -1) {
                            parent.removeView(b.root)
                        }
                    }
                }
            }
            owner.highlightedView = null
            owner.isPopupShowing = false
        }
        owner.highlighter?.let { h ->
            h.selectedView = null
            h.refresh()
        }
        owner.highlightedView = null

    }
}
