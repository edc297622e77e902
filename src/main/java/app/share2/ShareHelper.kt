/*
 * Builds and starts share intents. It offers a chooser for an image alone, a Telegram-targeted
 * chooser for text with an optional image, and a Twitter composer with a web tweet fallback. Each
 * launcher catches any Throwable, prints its trace and returns false, and returns true once
 * startActivity has been called. matchesShareItem maps share items to package-name checks, and
 * shareToPreferredApp uses it to find a Telegram resolver.
 */
package app.share2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import app.resource.StringRes
import java.util.Locale

object ShareHelper {

    fun shareImage(context: Context, image: Uri): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, image)
            // The chooser title is the App_Share string formatted with the app name.
            val title = context.getString(StringRes.App_Share, context.getString(StringRes.App_Name))
            context.startActivity(Intent.createChooser(intent, title))
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    fun buildShareText(context: Context, newsTitle: String, newsUrl: String): String {
        val shareText = context.getString(
            StringRes.App_Share_ShareText,
            context.getString(StringRes.App_Name_Real),
            newsTitle
        )
        return "$shareText\n$newsUrl"
    }

    fun shareToPreferredApp(context: Context, newsTitle: String, newsUrl: String, image: Uri?): Boolean {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            // Without an image the intent is plain text; with one it carries the stream too, and
            // the text extra is added in both cases.
            if (image == null) {
                intent.type = "text/plain"
            } else {
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, image)!!
            }
            intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context, newsTitle, newsUrl))
            // The read grant lets the receiving app open the image URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Flags of 0 return every activity that resolves the intent.
            val packageList = context.packageManager.queryIntentActivities(intent, 0)
            // Only Telegram is checked; when no Telegram activity resolves, false is returned and
            // nothing is launched.
            val matched = packageList.any { matchesShareItem(it, ShareItem.ITEM_TELEGRAM) }
            if (matched) {
                packageList
                    .firstOrNull { matchesShareItem(it, ShareItem.ITEM_TELEGRAM) }
                    ?.let {
                        // Setting the package limits the chooser to the first matching resolver's
                        // app.
                        intent.setPackage(it.activityInfo.packageName)
                    }
                val title = context.getString(StringRes.App_Share, context.getString(StringRes.App_Name))
                context.startActivity(Intent.createChooser(intent, title))
                return true
            }
            return false
        } catch (t: Throwable) {
            t.printStackTrace()
            return false
        }
    }

    fun matchesShareItem(resolveInfo: ResolveInfo, shareItem: ShareItem): Boolean {
        val packageName = resolveInfo.activityInfo.packageName
        val className = resolveInfo.activityInfo.name
        return when (shareItem) {
            ShareItem.ITEM_WHATSAPP -> {
                packageName.contains("com.whatsapp")
            }
            ShareItem.ITEM_LINE -> {
                packageName.contains("jp.naver.line.android")
            }
            ShareItem.ITEM_REDDIT -> {
                packageName.contains("com.reddit.frontpage")
            }
            // ITEM_KAKAO runs the same Telegram package check as ITEM_TELEGRAM.
            ShareItem.ITEM_TELEGRAM, ShareItem.ITEM_KAKAO -> {
                packageName.contains("org.telegram.messenger")
            }
            ShareItem.ITEM_NEXTDOOR -> {
                // Nextdoor needs an exact package and an exact composer activity class, not just a
                // substring match.
                packageName.equals("com.nextdoor") && className.equals("com.nextdoor.composition.activity.PostComposerActivity")
            }
            else -> {
                // Items without a dedicated target app accept any resolver
                true
            }
        }
    }

    /**
     * Opens the Twitter app's composer, or the web tweet intent when no composer activity is found.
     */
    fun shareToTwitter(context: Context, newsTitle: String, newsUrl: String, image: Uri?): Boolean {
        try {
            var intent = Intent(Intent.ACTION_SEND)
            if (image == null) {
                intent.type = "text/plain"
            } else {
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, image)!!
            }
            // The title sits in 【】 brackets right before the URL, e.g. title "Vote" and URL "u"
            // give "【Vote】u".
            intent.putExtra(Intent.EXTRA_TEXT, "【$newsTitle】$newsUrl")
            // MATCH_DEFAULT_ONLY keeps only activities in the DEFAULT category.
            val packageList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val matchResolveInfo = packageList.firstOrNull {
                val packageName = it.activityInfo.packageName
                val className = it.activityInfo.name
                // Both sides are lowercased, so class names with "Composer" or "composer" both
                // match.
                packageName.startsWith("com.twitter.android") && className.lowercase(Locale.getDefault())
                    .contains("composer".lowercase(Locale.getDefault()))
            }
            if (matchResolveInfo != null) {
                // An explicit component opens the composer directly, with no chooser.
                intent.setClassName(matchResolveInfo.activityInfo.packageName, matchResolveInfo.activityInfo.name)
            } else {
                // The title and URL are percent-encoded so that spaces or & in them do not break
                // the query string.
                val encodedUrl = String.format(
                    "https://twitter.com/intent/tweet?text=%s&url=%s",
                    Uri.encode(newsTitle),
                    Uri.encode(newsUrl)
                )
                val webUri = Uri.parse(encodedUrl)
                // The intent is replaced, so the web fallback drops the image and text extras and
                // uses only the encoded title and URL.
                intent = Intent(Intent.ACTION_VIEW, webUri)
            }
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (t: Throwable) {
            t.printStackTrace()
            return false
        }
    }
}
