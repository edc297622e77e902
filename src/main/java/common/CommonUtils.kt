package common

import android.content.res.Resources
import android.util.DisplayMetrics

/** Message formatting and display helpers for app.platform.CoreUtils. */
object CommonUtils {
    /**
     * Puts each argument in place of the next `%s` of [template]; arguments left over are
     * appended in square brackets. A null template reads as "null".
     */
    @JvmStatic
    fun lenientFormat(template: String?, vararg args: Any?): String {
        val text = template.toString()
        val sb = StringBuilder(text.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = text.indexOf("%s", start)
            if (at == -1) break
            sb.append(text, start, at).append(args[i++])
            start = at + 2
        }
        sb.append(text, start, text.length)
        if (i < args.size) {
            sb.append(" [").append(args[i++])
            while (i < args.size) sb.append(", ").append(args[i++])
            sb.append(']')
        }
        return sb.toString()
    }

    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics
}
