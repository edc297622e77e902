package app.widget

import app.util2.DateUtils
import com.telrenia.android.localnews.NewsApplication

/** Today's date as the home-screen widgets show it (weekday and date), for the widget previews. */
object WidgetDateHelper {
    fun getDate(): String =
        DateUtils.formatWeekdayDate(NewsApplication.app, System.currentTimeMillis(), null)
}
