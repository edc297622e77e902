package viewutils

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

object ViewHelper {
    fun setAccessibilityDelegate(view: View, delegate: AccessibilityDelegateCompat?) {
        ViewCompat.setAccessibilityDelegate(view, delegate)
    }

    /**
     * CouponFragment's first call on its pager, before it sets the adapter.
     * GUESS: the tree holds no body for this; only its call site
     */
    fun setupPager(pager: ViewPager2) {}
}
