/*
 * Each click acts on `tag` according to `option`. Option 0 treats it as a NorLocalFragment and
 * switches on a Boolean stored in the clicked view's tag, and any other value calls `g` on a
 * DeviceAuthDialog.
 */
package app.newsclick

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.facebook.login.DeviceAuthDialog
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment

class FragmentClickListener(val tag: Fragment, val option: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (option) {
            0 -> {
                NorLocalFragment.pendingNews.run {
                    // This throws if the view or its tag is null, or if the tag is not a Boolean.
                    val enabled: Boolean = view?.tag as Boolean
                    (tag as NorLocalFragment).apply {
                        // When true, the empty view is hidden and `scheduleRefresh(0)` runs; when
                        // false, the wireless settings open if some activity resolves the intent.
                        if (enabled) {
                            emptyView?.visibility = View.GONE
                            scheduleRefresh(0)
                        } else {
                            // The flag is set before the resolve check, so it is true even when no
                            // settings screen opens.
                            permissionRequested = true
                            val context = requireContext()
                            val intent = Intent("android.settings.WIRELESS_SETTINGS")
                            if (intent.resolveActivity(context.packageManager) != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }
                        }
                    }
                }
            }
            else -> {
                (tag as DeviceAuthDialog).g()
            }
        }
    }
}
