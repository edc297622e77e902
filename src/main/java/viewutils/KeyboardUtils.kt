package viewutils

import android.view.View
import androidx.core.view.OneShotPreDrawListener

object KeyboardUtils {
    /** Runs [action] once, just before [view] is next drawn (androidx's one-shot pre-draw listener). */
    fun addPreDrawAction(view: View, action: Runnable): OneShotPreDrawListener =
        OneShotPreDrawListener.add(view, action)
}
