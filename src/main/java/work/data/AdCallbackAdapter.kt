package work.data

import androidx.lifecycle.lifecycleScope
import app.bid.BidListener
import app.bid.BidLossReason
import callbacks.CameraDialogCallback
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.jalvator.ads.ad.data.OptAdInfoInner
import kotlinx.coroutines.launch
import com.hjq.permissions.OnPermissionCallback as PermissionCallback
import app.selectpic.OpenCameraSuspendAction
import ads.pangle.PangleUtil

/**
 * What target holds depends on the call: an app open ad for bids, the picture activity for
 * permissions.
 *
 * Left out, as in the other merged classes: the library-copied value provider (get: Firebase
 * datatransport's event store, EventDatabaseHelper), over types that exist nowhere here and that
 * no app code builds this class for.
 */
class AdCallbackAdapter(val target: Any?) : PermissionCallback, BidListener {

    override fun onBidWin(bidWon: OptAdInfoInner?, bidLoss: OptAdInfoInner?) {
        val appOpenAd = target as PAGAppOpenAd
        // Without a losing bid the win is reported at price 0.
        if (bidLoss != null) {
            appOpenAd.win(bidLoss.realEcpm)
        } else {
            appOpenAd.win(0.0)
        }
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        // Only a permanent denial shows the camera dialog; other denials do nothing.
        if (doNotAskAgain) {
            val activity = target as SelectPicActivity
            val fragment = CameraPermissionDialog()
            val supportFragmentManager = activity.supportFragmentManager
            fragment.showWithDismissListener(supportFragmentManager, CameraDialogCallback(activity))
        }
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
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        val activity = target as SelectPicActivity
        // Runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            // The camera start is OpenCameraSuspendAction's run (the compiler's go2Camera).
            OpenCameraSuspendAction(activity).run()
        }
    }
}
