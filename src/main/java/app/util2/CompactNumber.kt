package app.util2

/** The count in FormatUtils' short form (1.2K ...), as an extension of the count. */
fun Number.formatCompactNumber(): String = FormatUtils.formatCompactNumber(toLong())

val Number.formatCompactNumber: String
    get() = FormatUtils.formatCompactNumber(toLong())
