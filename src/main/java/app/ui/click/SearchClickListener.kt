package app.ui.click

import android.view.View
import androidx.core.view.isVisible
import coroutine.CoroutineLauncher
import app.coroutines.CoroutineScopeFactory
import app.popup.MostCommentCloseCoroutine
import app.popup.MostCommentPop
import app.ui.binding.HomeBinding
import app.ui.binding.LoginDialogBinding
import app.util2.AnalyticsReporter
import app.util3.UpdateTask
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.weather.widget.WeatherItem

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

            1 -> {
                AnalyticsReporter.reportEvent("Update_Complete_Click")
                val it = `object` as UpdateTask
                it.completeUpdate()
            }

            2 -> {
                val it = `object` as SearchActivity
                // When the icon is selected, the input is cleared and an empty search runs.
                // Otherwise the switcher's current word is searched, and nothing happens if it is
                // null.
                if ((it.binding as HomeBinding).iconC.isSelected) {
                    (it.binding as HomeBinding).input.setText("")
                    it.performSearch("", false)
                } else {
                    it.hideSuggestion()
                    (it.binding as HomeBinding).switcher.curWord?.let { word ->
                        (it.binding as HomeBinding).clyHistory.isVisible = true
                        (it.binding as HomeBinding).topNewsLl.isVisible = false
                        it.applySearchKey(word, false)
                    }
                }
            }

            3 -> {
                val it = `object` as MostCommentPop
                // Closing runs in a coroutine on a newly created scope, not in the click itself.
                CoroutineLauncher.launch(
                    CoroutineScopeFactory.createScope(), null, null, MostCommentCloseCoroutine(it, null), 3
                )
            }

            else -> {
                // Modes 4 and above all fall here.
                val it = `object` as WeatherItem
                it.showTipPopup(it.context, it.binding.qaIcon)
            }
        }
    }
}
