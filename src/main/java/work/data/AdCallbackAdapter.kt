package work.data

import ads.InstanceHolder
import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.bid.BidListener
import app.bid.BidLossReason
import callbacks.CameraDialogCallback
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.jalvator.ads.ad.data.OptAdInfoInner
import kotlinx.coroutines.launch
import app.dispatch.PermissionCallback
import ads.pangle.PangleUtil
import provider.ValueProvider

/**
 * What target holds depends on the call: an app open ad for bids, the picture activity for
 * permissions, an instance holder for get.
 */
class AdCallbackAdapter(val target: Any?) : ValueProvider, PermissionCallback, BidListener {

    override fun onBidWin(bidWon: OptAdInfoInner?, bidLoss: OptAdInfoInner?) {
        val appOpenAd = target as PAGAppOpenAd
        // Without a losing bid the win is reported at price 0.
        if (bidLoss != null) {
            appOpenAd.win(bidLoss.realEcpm)
        } else {
            appOpenAd.win(0.0)
        }
    }

    override fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
        // Only a permanent denial shows the camera dialog; other denials do nothing.
        if (doNotAskAgain) {
            val activity = target as SelectPicActivity
            val fragment = CameraPermissionDialog()
            val supportFragmentManager = activity.supportFragmentManager
            fragment.showWithDismissListener(supportFragmentManager, CameraDialogCallback(activity))
        }
    }

    /**
     * The database name is fixed, so every call opens the same store.
     */
    override fun get(): Any {
        val context = (target as InstanceHolder).instance as Context
        return EventDatabaseHelper(
            context,
            "com.google.android.datatransport.events",
            EventDatabaseHelper.DATABASE_VERSION
        )
    }

    override fun onBidResult(
        bidWon: OptAdInfoInner?,
        bidLoss: OptAdInfoInner?,
        lossReason: BidLossReason?
    ) {
        // Loss code reported to the bidder
        val loss = when (lossReason) {
            // Load failure and timeout report "1", won but not shown "2", any other or null reason
            // "102".
            BidLossReason.AD_LOAD_FAIL,
            BidLossReason.TIMEOUT -> "1"
            BidLossReason.BID_WIN_NOT_SHOW -> "2"
            else -> "102"
        }
        val appOpenAd = target as PAGAppOpenAd
        if (bidLoss != null) {
            appOpenAd.loss(bidLoss.realEcpm, loss, PangleUtil.getPlatformName(bidLoss.platformId))
        } else {
            // No losing bid: price 0 and an empty platform name.
            appOpenAd.loss(0.0, loss, "")
        }
    }

    /**
     * allGranted is not checked; any grant opens the camera.
     */
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        val activity = target as SelectPicActivity
        // Runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            activity.go2Camera()
        }
    }
}
