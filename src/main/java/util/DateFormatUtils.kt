package util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date formats by pattern (TopDailyTrendsDetailActivity's date line).
 * GUESS: the tree holds no body for this; only its call site.
 */
object DateFormatUtils {
    /** A formatter of [pattern] in the default locale and time zone. */
    fun getFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
}
