package util

import app.util2.getAppLocale
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/** A price with grouping and at most two decimals in the app's locale: 1234.5 gives "1,234.5". */
fun Double.formatPrice(): String = DecimalFormat("#,##0.##", DecimalFormatSymbols(getAppLocale())).format(this)
