package app.callbacks

import com.telrenia.android.localnews.ui.MainActivity

/**
 * A screen action run later, chosen by kind. Kind 3: MainActivity, once the location guide shown
 * on the local tab is done (LocationGuideDialog.onFinished, set by ActivityResultHandler): the
 * local tab shows the located city's name. GUESS: no body is in the tree.
 */
class ActivityAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> activity.mainLocalFragment.showLocationText()
        }
    }
}
