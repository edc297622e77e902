package app.ui.click

import android.view.View
import androidx.core.view.isVisible
import app.popup.MostCommentPop
import app.ui.binding.HomeBinding
import app.ui.binding.LoginDialogBinding
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.weather.widget.WeatherItem

/**
 * Left out: modes 1, 2 and 3, another version's bodies over members the tree doesn't hold
 * (util3.UpdateTask.completeUpdate, SearchActivity's HomeBinding clyHistory/topNewsLl, a
 * CoroutineScopeFactory launching MostCommentCloseCoroutine); nothing builds these modes.
 */
class SearchClickListener(
    val `object`: Any,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The mode fixes the expected type of object; a mismatch throws ClassCastException.
        when (mode) {
            0 -> {
                val it = `object` as LoginDialogBinding
                it.codeInput.setText("-76.2486")
                it.phoneInput.setText("43.08508")
            }

            else -> {
                // Every other mode falls here (4: the weather item's help icon).
                val it = `object` as WeatherItem
                it.showTipPopup(it.context, it.binding.qaIcon)
            }
        }
    }
}
