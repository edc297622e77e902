package dates

import java.util.Date

/** The date in this pattern (DateFormatter.format), in the call form `"yyyy/MM/dd".fmt(date)`. */
fun String.fmt(date: Date): String = DateFormatter.format(this, date)
