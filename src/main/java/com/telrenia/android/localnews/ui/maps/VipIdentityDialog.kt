package com.telrenia.android.localnews.ui.maps

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * The VIP identity screen, opened from the identity dialog that EventNewsListActivity shows to a
 * VIP user (the caller checks UserManager.isVip() first; nothing here grants or checks VIP).
 */
class VipIdentityDialog {
    class Launcher {
        companion object {
            // GUESS: the tree holds no body for this; only its call site
            fun launch(activity: Activity) {
            }
        }
    }
}

/** Runs [block], printing instead of throwing whatever it throws. */
inline fun tryIt(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// GUESS: the tree holds no body for this; only its call site (no layout names its content)
fun getVipIdentityDialogView(context: Context, openVip: () -> Unit, onIdentity: () -> Unit): View =
    View(context)

/** Shows [view] in a dialog; [tag] names it. */
fun Activity.showDialog(view: View, tag: String) {
    AlertDialog.Builder(this).setView(view).show()
}
