package app.util2

import android.text.SpannableStringBuilder

/** FormatUtils.makeBoldSpans in the receiver form the push views call: `text.makeBoldSpans(bold)`. */
fun String.makeBoldSpans(vararg boldTexts: String): SpannableStringBuilder =
    FormatUtils.makeBoldSpans(this, *boldTexts)
