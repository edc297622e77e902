package viewutils

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

object ViewHelper {
    fun setAccessibilityDelegate(view: View, delegate: AccessibilityDelegateCompat?) {
        ViewCompat.setAccessibilityDelegate(view, delegate)
    }
}
