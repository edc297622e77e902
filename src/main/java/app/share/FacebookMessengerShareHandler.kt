package app.share

import android.content.Intent
import android.net.Uri
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.util2.showToastResource
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/**
 * The Messenger share of a rendered share image (ShareAppActivity's ITEM_SHARE_IMAGE_MESSENGER,
 * through ShareSheetActionHandler kind 1), run by ShareAppActivity.launchShare with the resolved
 * share link. Only kind 0 is built.
 * GUESS: no body is in the tree; it shares as InstagramShareHandler, its sibling, does: the image
 * with the Messenger subtitle and link, to Messenger (com.facebook.orca, the package the link
 * share looks for in ClickActionLambda kind 0), else the install toast.
 */
class FacebookMessengerShareHandler(
    private val activity: ShareAppActivity,
    private val source: ShareImageSource,
    private val image: Uri,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(shareUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, image)
                putExtra(
                    Intent.EXTRA_TEXT,
                    ShareHelper.buildShareText(activity, source.getSubtitleFor(ShareItem.ITEM_FACEBOOK_MESSENGER), shareUrl)
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setPackage("com.facebook.orca")
            }
            activity.startActivity(intent)
        } catch (t: Throwable) {
            t.printStackTrace()
            showToastResource(StringRes.App_Share_install)
        }
    }
}
