package helper

import android.content.Context
import android.view.View

/**
 * The summary button beside the timeline button of a news detail's first block
 * (NewsCommonFirstParagraphView.bindNews).
 */
// GUESS: the tree holds no body for this; only its call site. The summary is what the detail
// already shows, so a tap does nothing.
class AdReporter(
    private val context: Context,
    private val isBlackTheme: Boolean
) : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
