/*
 * Routes a click either to one of three feed screens or to a dialog, by a kind fixed at
 * construction. For the three feed kinds, the clicked view's tag carries a Boolean connection
 * state. When it is true, the screen's status view is hidden and onPrepare reloads the screen.
 * When it is false, the screen is flagged and the system wireless settings screen is opened, if
 * one exists. Any other kind closes the location mock dialog.
 */
package app.callbacks3

import android.content.Intent
import android.view.View
import com.telrenia.android.localnews.core.location.mock.LocationMockDialogFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment

// Kind 3 of the merged class (a Facebook SDK internal's cancel, library code no app code starts) is
// left out. The flag the network-settings branches set is BaseBindingFragment.isLoaded, which the
// next network change consumes (as HeadlinesClickListener and ClickHandler do).
class ClickDispatcher(val target: View.OnCreateContextMenuListener, val kind: Int) : View.OnClickListener {
    /**
     * target is typed only as OnCreateContextMenuListener, which every Fragment implements, so
     * each branch casts it to the screen its kind expects. A mismatched pair of target and kind
     * throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The tag must be a non-null Boolean set on the view beforehand; a missing tag, or
                // one of another type, makes this cast throw.
                val isConnected = view.tag as Boolean
                val fragment = target as CardNewsFragment
                if (isConnected) {
                    val errorView = fragment.errorView
                    if (errorView != null) {
                        errorView.visibility = View.GONE
                    }
                    // A null errorView is skipped, and onPrepare still runs.
                    fragment.onPrepare()
                } else {
                    // Remember that the user was sent to the network settings
                    fragment.isLoaded = true
                    val ctx = fragment.requireContext()
                    val wifiSettings = Intent("android.settings.WIRELESS_SETTINGS")
                    // resolveActivity returns null when no installed app handles the action. In
                    // that case the click only sets the flag, because starting the intent would
                    // throw ActivityNotFoundException. FLAG_ACTIVITY_NEW_TASK lets the launch work
                    // from a context that is not an Activity.
                    if (wifiSettings.resolveActivity(ctx.getPackageManager()) != null) {
                        wifiSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(wifiSettings)
                    }
                }
                return
            }
            1 -> {
                val isConnected = view.tag as Boolean
                val fragment = target as ForyouFragment
                if (isConnected) {
                    val loadingView = fragment.loadingView
                    if (loadingView != null) {
                        loadingView.visibility = View.GONE
                    }
                    fragment.onPrepare()
                } else {
                    fragment.isLoaded = true
                    val ctx = fragment.requireContext()
                    val wifiSettings = Intent("android.settings.WIRELESS_SETTINGS")
                    if (wifiSettings.resolveActivity(ctx.getPackageManager()) != null) {
                        wifiSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(wifiSettings)
                    }
                }
                return
            }
            2 -> {
                val isConnected = view.tag as Boolean
                val fragment = target as PreferenceFragment
                if (isConnected) {
                    val emptyView = fragment.emptyView
                    if (emptyView != null) {
                        emptyView.visibility = View.GONE
                    }
                    fragment.onPrepare()
                } else {
                    fragment.isLoaded = true
                    val ctx = fragment.requireContext()
                    val wifiSettings = Intent("android.settings.WIRELESS_SETTINGS")
                    if (wifiSettings.resolveActivity(ctx.getPackageManager()) != null) {
                        wifiSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(wifiSettings)
                    }
                }
                return
            }
            else -> {
                (target as LocationMockDialogFragment).dismissAllowingStateLoss()
                return
            }
        }
    }
}
