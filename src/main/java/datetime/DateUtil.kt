package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date text in a pattern the caller gives (the user page's join date: "yyyy/MM/dd"). */
object DateUtil {
    fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
