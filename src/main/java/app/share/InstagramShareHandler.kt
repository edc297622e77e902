package app.share

import android.content.Intent
import android.net.Uri
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.util2.showToastResource
import com.telrenia.android.localnews.ui.share.ShareAppActivity

/**
 * The Instagram share of a rendered share image (ShareAppActivity's ITEM_SHARE_IMAGE_INSTAGRAM,
 * through app/callbacks2/ActionLambda3 kind 1), run by ShareAppActivity.launchShare with the
 * resolved share link. Only kind 0 is built.
 * GUESS: no body is in the tree; it shares as the Twitter image share does (ReadingActionHandler):
 * the image with the subtitle and link, to the Instagram app, else the install toast.
 */
class InstagramShareHandler(
    private val activity: ShareAppActivity,
    private val source: ShareImageSource,
    private val image: Uri,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(shareUrl: String) =
        shareImageToApp(activity, source, image, ShareItem.ITEM_INSTAGRAM, "com.instagram.android", shareUrl)
}

/** The image with the item's subtitle and the link, sent to one app's package, else the install toast. */
internal fun shareImageToApp(
    activity: ShareAppActivity,
    source: ShareImageSource,
    image: Uri,
    item: ShareItem,
    packageName: String,
    shareUrl: String
) {
    try {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, image)
            putExtra(Intent.EXTRA_TEXT, ShareHelper.buildShareText(activity, source.getSubtitleFor(item), shareUrl))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setPackage(packageName)
        }
        activity.startActivity(intent)
    } catch (t: Throwable) {
        t.printStackTrace()
        showToastResource(StringRes.App_Share_install)
    }
}
