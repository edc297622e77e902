package app.share

import android.net.Uri
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import app.share2.ShareItem

/**
 * Type 0 handles share-sheet item taps. Any other value takes an image Uri for Messenger sharing.
 */
class ShareSheetActionHandler(val activity: ShareAppActivity, val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val shareItem = p1 as ShareItem
                activity.onShareItemSelected(shareItem)
                // The sheet closes after the item is handled. If there is no sheet, this does
                // nothing.
                // The sheet is the share-image dialog, which holds this handler.
                activity.shareImageDialog?.dismissAllowingStateLoss()
            }
            else -> {
                val imageUri = p1 as Uri
                // With no current share state, nothing is opened.
                activity.viewModel.shareUiState.value?.let { state ->
                    activity.launchShare(
                        "ImageFacebookMessenger",
                        FacebookMessengerShareHandler(activity, state.shareBean, imageUri, 0))
                }
            }
        }
        return Unit
    }
}
