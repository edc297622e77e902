package util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Tabs switch the pages; swiping them is turned off. */
fun disableUserInput(viewPager: ViewPager2) {
    viewPager.isUserInputEnabled = false
}

/** Makes a horizontal swipe need a longer drag before the pager takes it (touch slop times [factor]). */
fun ViewPager2.adjustSensitivity(factor: Int = 4) {
    val recycler = getChildAt(0) as? RecyclerView ?: return
    val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    field.isAccessible = true
    field.set(recycler, (field.get(recycler) as Int) * factor)
}
