/*
 * Receives the prepared share image file and URI, stores both on the activity, and either
 * refreshes the open share image dialog or runs the activity's pending URI action.
 */
package app.share

import android.net.Uri
import android.util.Log
import app.dialog.ShareImageUpdateJob
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class ShareImageCallback(private val activity: ShareAppActivity) : Function2<File, Uri, Unit> {

    override fun invoke(file: File, uri: Uri) {
        activity.shareImageFile = file
        activity.pendingUri = uri
        Log.e("ShareImage", "ShareImage shareImageUri=$uri")
        val fragment = activity.shareImageDialog
        val dialog = fragment?.dialog
        // When the dialog is showing, the update runs as a ShareImageUpdateJob on a new main
        // scope; otherwise pendingUriAction runs, and nothing happens if it is null.
        if (fragment != null && dialog != null && dialog.isShowing) {
            val dialogFragment = activity.shareImageDialog
            if (dialogFragment != null) {
                val dialog = dialogFragment.dialog
                if (dialog != null && dialog.isShowing) {
                    val mainScope = MainScope()
                    mainScope.launch { ShareImageUpdateJob(dialogFragment, file, uri).update() }
                }
            }
        } else {
            val runnable = activity.pendingUriAction
            runnable?.run()
        }
    }
}
