/*
 * Handles clicks three ways chosen by mode, casting object and object2 to that mode's types, so a
 * mismatched pair throws ClassCastException. Mode 0 checks two inputs before dismissing a dialog.
 * Mode 1 either recovers from a no-network screen or opens wireless settings. Any other mode opens
 * a media home page in NewsLinkActivity.
 */
package app.ui.click

import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import app.ui.binding.LoginDialogBinding
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.core.location.mock.LocationMockDialogFragment
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import java.util.Locale

class DialogClickListener(
    val mode: Int,
    val `object`: Any,
    val `object2`: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        val second = `object2`
        val first = `object`
        when (mode) {
            0 -> {
                val binding = first as LoginDialogBinding
                val fragment = second as LocationMockDialogFragment
                try {
                    // Both parsed values are thrown away; the parses only check the inputs, so
                    // "abc" in either field throws NumberFormatException, the catch below prints
                    // it and the dialog stays open.
                    binding.codeInput.text.toString().toDouble()
                    binding.phoneInput.text.toString().toDouble()
                    fragment.dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                // The clicked view must carry a Boolean tag; a missing tag or a tag of another
                // type makes this cast throw.
                val networkAvailable = view.tag as Boolean
                val activity = second as UserHomePageActivity
                if (networkAvailable) {
                    (first as NoNetworkView).visibility = View.GONE
                    activity.loadUserInfo()
                } else {
                    // Another version set a settingsOpened flag on the activity here; this
                    // UserHomePageActivity holds none and nothing in the tree reads it, so that
                    // line is left out.
                    val settings = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // resolveActivity returns null when no app handles the settings intent, so
                    // this check avoids an ActivityNotFoundException from startActivity.
                    if (settings.resolveActivity(activity.packageManager) != null) {
                        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(settings)
                    }
                }
            }

            else -> {
                val media = first as NewsMediaV2
                // isEmpty is true for both null and an empty string, so a media with no home URL
                // ignores the click.
                if (!TextUtils.isEmpty(media.homeUrl)) {
                    val homeUrl = media.homeUrl
                    val activity = second as MediaHomeActivity
                    val intent = Intent(activity, NewsLinkActivity::class.java)
                    intent.putExtra("INTENT_KEY_BROWSER_MODE", 5)
                    val lowerCase = homeUrl.lowercase(Locale.ROOT)
                    if (lowerCase.startsWith("https://") || lowerCase.startsWith("http://")) {
                        intent.putExtra("INTENT_KEY_BROWSER_URL", homeUrl)
                    } else {
                        intent.putExtra("INTENT_KEY_BROWSER_URL", "https://$homeUrl")
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }
}
