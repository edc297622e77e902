/*
 * Waits for the view's first layout, then removes itself and posts ShareImageSetup with the
 * activity's binding, so the card is only filled and rendered after the view has a laid-out size.
 */
package app.share

import android.net.Uri
import android.view.View
import com.telrenia.android.localnews.ui.share.ShareAppActivity

internal class ShareLayoutChangeListener(
    private val activity: ShareAppActivity,
    private val source: ShareImageSource,
    private val callback: (Uri) -> Unit,
    private val displaySize: Pair<Int, Int>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first stops later layout passes from starting another setup.
        v.removeOnLayoutChangeListener(this)
        val shareBinding = activity.getBinding()
        v.post(ShareImageSetup(shareBinding, source, activity, v, callback, displaySize))
    }
}
