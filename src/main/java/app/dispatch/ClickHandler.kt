package app.dispatch

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.display.ConfirmDialog
import app.display.DisplayCallback
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.tp.adx.sdk.InnerMediaVideoMgr
import com.tp.adx.sdk.common.GlobalInner
import com.tradplus.crosspro.ui.ApkConfirmDialogCNActivity
import java.lang.ref.WeakReference
import app.news.view.ClickEventType
import playerui.ChipOverflowLayout
import resource.ResourceIds
import viewholders.LoadStateViewHolder

/**
 * Click listener picked by kind; target must be the type the branch casts to.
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
                    fragment.fromSettings = true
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
            2 -> {

                (target as LoadStateViewHolder).clickListener.invoke(view!!, "location", ClickEventType.CLICK_BOTTOM_LOCATION)
            }
            3 -> {

                val mgr = target as InnerMediaVideoMgr
                // The advertiser dialog is shown only when ext exists and has a non-empty link.
                if (mgr.j.ext != null && !TextUtils.isEmpty(mgr.j.ext.aboutAdvertiserLink)) {
                    val activity = GlobalInner.getInstance().activity
                    if (activity != null) {
                        val reference = WeakReference(activity)
                        // Skipped when the current activity is finishing.
                        if (reference.get() != null && !reference.get()!!.isFinishing) {
                            // Any earlier dialog is dismissed before the new one replaces it in C.
                            mgr.C?.dismiss()
                            val dialog = ConfirmDialog(activity, mgr.B, DisplayCallback(mgr, reference), mgr.j.ext.advertiserinfo)
                            mgr.C = dialog
                            dialog.showAt(mgr.B)
                        }
                    }
                }
            }
            4 -> {
                val fragment = target as TopNewsFragment
                // Only the home placement is reported; the screen opens for every page type.
                if (fragment.pageType == "home_top_news") {
                    AnalyticsReporter.reportEvent("TopNews_Module_ShowMore_Click")
                }
                HotNewsActivity.HotNewsLauncher.start(fragment.requireActivity(), fragment.pageType)
            }
            5 -> {

                val layout = target as ChipOverflowLayout
                // Hide callbacks are reset on every click, even when the id matches neither
                // button.
                layout.resetHideCallbacks()
                if (view!!.id == ResourceIds.exo_overflow_show) {
                    layout.showAnimator.start()
                } else if (view.id == ResourceIds.exo_overflow_hide) {
                    layout.hideAnimator.start()
                }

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
                    fragment.fromSettings = true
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
