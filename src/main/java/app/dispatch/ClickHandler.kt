package app.dispatch

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.tradplus.crosspro.ui.ApkConfirmDialogCNActivity
import java.lang.ref.WeakReference
import app.news.view.ClickEventType
import resource.ResourceIds

/**
 * Click listener picked by kind; target must be the type the branch casts to.
 * Left out of the merged class: kinds 3 and 5 (TradPlus's media video manager and ExoPlayer's
 * control overflow, library code no app code starts) and kind 2 (LoadStateViewHolder, another
 * version's holder that nothing creates and that stays out of the build). The flag the network
 * settings branches set is BaseBindingFragment.isLoaded, which the next network change consumes
 * (as HeadlinesClickListener does).
 */
class ClickHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (kind) {
            0 -> {

                // The tag must be a Boolean or this throws. true retries the load; false opens
                // network settings.
                val retry = view!!.tag as Boolean
                val fragment = target as LocalFragment
                if (retry) {
                    // retry
                    fragment.emptyView?.visibility = View.GONE
                    fragment.enqueueRefresh(0)
                } else {
                    // Open network settings
                    fragment.isLoaded = true
                    val context = fragment.requireContext()
                    val intent = Intent("android.settings.WIRELESS_SETTINGS")
                    // Started only if some activity handles the action; otherwise the click does
                    // nothing further.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(268435456)
                        context.startActivity(intent)
                    }
                }
            }
            1 -> {

                ApkConfirmDialogCNActivity.e(target as ApkConfirmDialogCNActivity, view)
            }
            4 -> {
                val fragment = target as TopNewsFragment
                // Only the home placement is reported; the screen opens for every page type.
                if (fragment.pageType == "home_top_news") {
                    AnalyticsReporter.reportEvent("TopNews_Module_ShowMore_Click")
                }
                HotNewsActivity.HotNewsLauncher.start(fragment.requireActivity(), fragment.pageType)
            }
            6 -> {
                (target as LocationActivity).finish()
            }

            else -> {

                // Same flow as kind 0, except that retry calls onPrepare instead of
                // enqueueRefresh.
                val retry = view!!.tag as Boolean
                val fragment = target as EarthquakeFragment
                if (retry) {
                    // retry
                    fragment.emptyView?.visibility = View.GONE
                    fragment.onPrepare()
                } else {
                    // Open network settings
                    fragment.isLoaded = true
                    val context = fragment.requireContext()
                    val intent = Intent("android.settings.WIRELESS_SETTINGS")
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(268435456)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}
