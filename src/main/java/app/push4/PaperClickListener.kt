/*
 * Maps a view click to the paper activity according to the action code. Codes other than 1 or 2 do
 * nothing, and code 2 is ignored when newsItems is null or empty.
 */
package app.push4

import android.view.View
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity

public class PaperClickListener(
    private val action: Int,
    private val activity: MorningNightPaperActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // 2 opens the first news item, 1 closes the paper
        if (action == 2) {
            activity.newsItems?.takeIf { it.isNotEmpty() }?.let {
                activity.onNewsClick(it[0])
            }
        }
        if (action == 1) {
            activity.reportClose("Blank")
            activity.dismissPush()
        }
    }
}
