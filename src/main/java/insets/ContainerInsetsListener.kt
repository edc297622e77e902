package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The custom content container of a page without a toolbar (BaseDialogActivity): it is padded by
 * the status bar at the top and the navigation bar at the bottom, and the insets stop there.
 */
class ContainerInsetsListener(private val container: View, private val kind: Int) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        container.setPadding(container.paddingLeft, top, container.paddingRight, bottom)
        return WindowInsetsCompat.CONSUMED
    }
}
