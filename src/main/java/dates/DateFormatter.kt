package dates

import java.text.SimpleDateFormat

object DateFormatter {
    /** SimpleDateFormat is not thread-safe: each thread keeps its own, by pattern. */
    @JvmField
    val formatCache: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
        ThreadLocal.withInitial { HashMap<String, SimpleDateFormat>() }
}
