/*
 * Each call to e builds a new TextView, so toasts share no view; corner and padding sizes are dp
 * values scaled to pixels.
 */
package app.toast

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cd.ToastStyle
import com.telrenia.android.localnews.R

/**
 * The app's plain text toast: the app's toast colours on a rounded background, shown centred.
 */
class AppToastStyle : ToastStyle {
    override fun e(context: Context): View {
        // Pixels per dp; at 2.0 the corner becomes 16 px and padding 32 by 20 px.
        val density = context.resources.displayMetrics.density
        val background = GradientDrawable()
        background.setColor(context.getColor(R.color.toast_bg))
        background.cornerRadius = 8 * density
        val textView = TextView(context)
        // This platform id lets code that finds a toast's text by android.R.id.message reach this
        // view.
        textView.id = android.R.id.message
        textView.gravity = Gravity.CENTER
        textView.setTextColor(context.getColor(R.color.toast_text))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setPadding((16 * density).toInt(), (10 * density).toInt(), (16 * density).toInt(), (10 * density).toInt())
        textView.background = background
        return textView
    }
}
