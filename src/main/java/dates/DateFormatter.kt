package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    /** SimpleDateFormat is not thread-safe: each thread keeps its own, by pattern. */
    @JvmField
    val formatCache: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
        ThreadLocal.withInitial { HashMap<String, SimpleDateFormat>() }

    /** The date in the given pattern, with this thread's cached format. */
    @JvmStatic
    fun format(pattern: String, date: Date): String =
        formatCache.get()!!.getOrPut(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }.format(date)
}
