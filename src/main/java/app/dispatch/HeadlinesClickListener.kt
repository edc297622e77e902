/*
 * Handles a click in HeadlinesFragment's empty state, where the clicked view's Boolean tag picks
 * the action. Only mid 0 acts; any other value does nothing.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment

class HeadlinesClickListener(val outer: Any, val mid: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mid) {
            0 -> {
                // A missing or non-Boolean tag makes this cast throw.
                val isRetry = v.tag as Boolean
                val fragment = outer as HeadlinesFragment
                if (isRetry) {
                    fragment.emptyState?.visibility = View.GONE
                    // When the tag is true, it hides the empty state and starts loading again
                    // through onPrepare().
                    fragment.onPrepare()
                } else {
                    // When the tag is false, it marks the fragment loaded and opens wireless
                    // settings only if some activity resolves the intent. NEW_TASK lets the
                    // fragment's context start it.
                    fragment.isLoaded = true
                    val context: Context = fragment.requireContext()
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }

            // The merged class's other kind (media3's player control view restoring automatic
            // track selection) ran library code no app code starts: left out.
            else -> Unit
        }
    }
}
