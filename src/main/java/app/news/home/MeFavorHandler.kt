/*
 * Serves as a callback whose type chooses what it does. Type 0 takes a comment event and sets the
 * Me fragment's comment-update flag for favorites. Any other type takes a view click, logs it and
 * opens the favorites screen.
 */
package app.news.home

import android.content.Intent
import android.view.View
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.me.favor.FavorActivity

class MeFavorHandler(val fragment: MeFragment, val type: Int) : (Any?) -> Unit {
    override fun invoke(thiz: Any?) {
        when (type) {
            0 -> {
                thiz as AddCommentEvent
                fragment.myCommentUpdateForFavor = true
            }
            else -> {
                thiz as View
                AnalyticsReporter.reportEvent("Me_Collection_Click")
                fragment.startActivity(Intent(fragment.requireContext(), FavorActivity::class.java))
            }
        }
    }
}
