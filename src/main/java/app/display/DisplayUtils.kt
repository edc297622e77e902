package app.display

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

/** Screen sizes and dp conversion. */
object DisplayUtils {
    /** The screen's metrics (size in pixels, density). */
    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    /** dp in pixels for the context's density; checkMessage names the context expression in a null check. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int, checkMessage: String?): Float = dp * context.resources.displayMetrics.density

    /** The same conversion under the name the list dividers call (CommentNoticeFragment, SelectSubjectActivity). */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Float = dpToPx(context, dp, null)
}
