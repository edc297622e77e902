package app.newsclick

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The toolbar of a page with one (BaseDialogActivity): its top padding becomes the status bar's
 * height, so the toolbar sits below it. The insets go on unconsumed to the page's content.
 */
class ToolbarInsetsListener(private val activity: Activity, private val kind: Int) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        return insets
    }
}
