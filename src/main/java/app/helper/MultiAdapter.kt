package app.helper

import android.content.Context
import android.text.SpannableString
import app.util2.dpToPx

import kotlin.jvm.internal.Intrinsics

/**
 * The static helpers of a merged class that the app calls. Its other members implemented
 * interfaces of library internals (ExoPlayer's extractors and analytics, the Facebook, Firebase,
 * Maticoo and Vungle SDKs, Material's text field) that no app code hands it to: they stay out.
 */
class MultiAdapter(@JvmField val kit: Int) {

    companion object {
        @JvmStatic
        fun isReportedKind(kind: Int): Boolean {
            if (kind != 1 && kind != 2 && kind != 3) {
                if (kind != 4) {
                    if (kind != 5) {
                        throw NullPointerException()
                    }
                    return true
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun getDimension(context: Context?, dimensionId: Int, caller: String): Float {
            Intrinsics.checkNotNullExpressionValue(context, caller)
            return dpToPx(dimensionId)
        }

        @JvmStatic
        fun newSpannable(value: String?, expression: String, text: String?): SpannableString {
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return SpannableString(text)
        }

        @JvmStatic
        fun fromEnd(index: Int, list: List<*>): Any? = list[list.size - index]

        @JvmStatic
        fun joinWithNumber(number: Int, prefix: String?, middle: String?): String = prefix + middle + number

        @JvmStatic
        fun appendNumberAndChar(builder: StringBuilder, number: Int, c: Char): String {
            builder.append(number)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun replaceWithNumber(builder: StringBuilder, number: Int, text: String, pattern: String): String {
            builder.append(number)
            return text.replace(Regex(pattern), builder.toString())
        }

        @JvmStatic
        fun numberBuilder(prefix: String?, number: Long, suffix: String?): StringBuilder =
            StringBuilder(prefix).append(number).append(suffix)
    }
}
