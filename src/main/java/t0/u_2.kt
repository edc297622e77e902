package t0

import android.view.View
import androidx.core.view.OneShotPreDrawListener

/**
 * Scrambled name of androidx.core's OneShotPreDrawListener: a() is its add(view, runnable), which
 * runs the action once, just before the view's next draw.
 */
object u_2 {
    @JvmStatic
    fun a(view: View, action: Runnable): OneShotPreDrawListener = OneShotPreDrawListener.add(view, action)
}
