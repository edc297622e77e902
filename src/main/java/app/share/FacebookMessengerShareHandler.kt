package app.share

import android.net.Uri
import app.share2.ShareItem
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

    override fun invoke(shareUrl: String) =
        shareImageToApp(activity, source, image, ShareItem.ITEM_FACEBOOK_MESSENGER, "com.facebook.orca", shareUrl)
}
