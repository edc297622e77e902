/*
 * Turns raw values into display text: it styles chosen substrings of a message, shortens counts
 * with unit suffixes whose thresholds depend on the user's language, and labels a timestamp as a
 * relative age or a date. formatCompactNumber reads LanguageManager on every call and sends
 * English and unmatched codes to formatCompactNumberEn. formatRelativeTime takes its labels from
 * string resources, and no method keeps state between calls.
 */
package app.util2

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import app.locale.LanguageManager
import com.telrenia.android.localnews.R
import app.text.StringFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object FormatUtils {


    /**
     * Only the first occurrence of each requested substring is styled, and substrings missing from
     * text are skipped; e.g. text "5 new posts" with "5" styles range 0 until 1 bold at 22 size,
     * where the true argument makes the size dip-based.
     */
    fun makeBoldSpans(text: String, vararg boldTexts: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        for (boldText in boldTexts) {
            val start = spannable.indexOf(boldText)
            if (start != -1) {
                val end = start + boldText.length
                // Both spans cover the same range, and EXCLUSIVE_EXCLUSIVE keeps them from
                // spreading over text inserted at either edge later.
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    AbsoluteSizeSpan(22, true),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Branches are tested top to bottom, so the largest unit wins, and the plain branch sits
     * before else so else covers only the middle range. Division truncates: Spanish 1_500_000
     * passes 1 and "M" to StringFormatter.formatWithUnit. Negative numbers always land in the
     * plain branch and print unchanged.
     */
    fun formatCompactNumber(number: Long): String {
        return when (val selectedLanguage = LanguageManager.getUserLanguage()) {
            "en" -> formatCompactNumberEn(number)
            "es" -> when {
                number >= 1_000_000_000 -> {
                    StringFormatter.formatWithUnit(number / 1_000_000_000,"B")
                }
                number >= 1_000_000 -> {
                    StringFormatter.formatWithUnit(number / 1_000_000, "M")
                }
                number < 1_000 -> {
                    "$number"
                }
                else -> {
                    StringFormatter.formatWithUnit(number / 1_000, "mil")
                }
            }
            "hi" -> when {
                // Hindi groups by crore and lakh: 250_000 passes 2 with "Lac", while 1_000 to
                // 99_999 still use thousands.
                number >= 10_000_000 -> {
                    StringFormatter.formatWithUnit(number / 10_000_000, "Cr")
                }

                number >= 100_000 -> {
                    StringFormatter.formatWithUnit(number / 100_000, "Lac")
                }

                number < 1_000 -> {
                    "$number"
                }

                else -> {
                    StringFormatter.formatWithUnit(number / 1_000, "K")
                }
            }
            "jp" -> when {
                // Here the step is ten thousand, so numbers up to 9_999 print whole and 123_456
                // passes 12 with "万".
                number >= 100_000_000 -> {
                    StringFormatter.formatWithUnit(number / 100_000_000, "億")
                }

                number < 10_000 -> {
                    "$number"
                }

                else -> {
                    StringFormatter.formatWithUnit(number / 10_000, "万")
                }
            }
            "kr" -> when {
                number >= 100_000_000 -> {
                    StringFormatter.formatWithUnit(number / 100_000_000, "억")
                }

                number < 10_000 -> {
                    "$number"
                }

                else -> {
                    StringFormatter.formatWithUnit(number / 10_000, "만")
                }
            }
            "pt_br" -> when {
                number >= 1_000_000_000 -> {
                    StringFormatter.formatWithUnit(number / 1_000_000_000, "b")
                }

                number >= 1_000_000 -> {
                    StringFormatter.formatWithUnit(number / 1_000_000, "m")
                }

                number < 1_000 -> {
                    "$number"
                }

                else -> {
                    StringFormatter.formatWithUnit(number / 1_000, "k")
                }
            }
            else -> formatCompactNumberEn(number)
        }
    }

    fun formatCompactNumberEn(number: Long): String {
        return when {
            number >= 1_000_000_000 -> {
                StringFormatter.formatWithUnit(number / 1_000_000_000, "B")
            }

            number >= 1_000_000 -> {
                StringFormatter.formatWithUnit(number / 1_000_000, "M")
            }

            number < 1_000 -> {
                "$number"
            }

            else -> {
                StringFormatter.formatWithUnit(number / 1_000, "K")
            }
        }
    }

    /**
     * Hours come from integer division, so 90 minutes counts as 1, and a timestamp in the future
     * gives a negative value that shows the right-now text. One and two hours use their own
     * strings, while 3 to 23 hours pass the number as a format argument.
     */
    fun formatRelativeTime(context: Context, newUpdatedAt: Long): String {
        val currentTime = System.currentTimeMillis()

        val diffInHours = (currentTime - newUpdatedAt) / (1000 * 60 * 60)

        return when {
            diffInHours < 1 -> {
                context.getString(R.string.App_News_RightNow)
            }
            diffInHours < 24 -> {
                if (diffInHours == 1L) {
                    context.getString(R.string.App_News_Hours)
                } else if (diffInHours == 2L) {
                    context.getString(R.string.App_News_HoursTwo)
                } else {
                    context.getString(R.string.App_News_HoursOther, diffInHours.toString())
                }
            }
            else -> {
                // Ages of a day or more show a date: month/day within the current year, otherwise
                // the full date, formatted in the default time zone. The year is compared as text
                // because SimpleDateFormat returns a string.
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                val newUpdatedYear = SimpleDateFormat("yyyy").format(Date(newUpdatedAt))

                if (currentYear.toString() == newUpdatedYear) {
                    val dateFormat = SimpleDateFormat("MM/dd")
                    dateFormat.format(Date(newUpdatedAt))
                } else {
                    val fullDateFormat = SimpleDateFormat("yyyy/MM/dd")
                    fullDateFormat.format(Date(newUpdatedAt))
                }
            }
        }
    }

}
