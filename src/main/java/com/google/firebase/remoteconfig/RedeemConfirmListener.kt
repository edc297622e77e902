package com.google.firebase.remoteconfig

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.task.redeemTask
import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.launch

/**
 * The app's merged fragment-result listener, chosen by kind. Kind 1 is
 * TaskActivity's "CommonDialog" listener: the redeem confirmation that onRedeemClick opens.
 */
class RedeemConfirmListener(val target: Any?, val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            1 -> {
                val activity = target as TaskActivity
                // The dialog hands back only its action; the item was stored by onRedeemClick.
                if (result.getString("action") == "confirm") {
                    val item = activity.selectedRedeemGoods ?: return
                    activity.lifecycleScope.launch { activity.redeemTask(item) }
                }
            }
            else -> {}
        }
    }
}
