/*
 * Lets only the shown child page reach RESUMED. On each page selection it caps every other child
 * fragment at STARTED and the selected one at RESUMED in one transaction, then stores the position
 * on the fragment.
 */
package app.detailpages

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment

/**
 * Lifecycle-aware OnPageChangeCallback for SafetyWarningHomeFragment ViewPager2.
 * Manages fragment visibility states when the page is selected.
 */
internal class SafetyWarningPageListener(
    private val fragment: SafetyWarningHomeFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        try {
            // Skips the lifecycle update when the fragment's binding is null, though selectedTab
            // is still written below.
            fragment.takeIf { it.binding != null }?.apply {
                // The non-null assertion throws if no fragment exists at position, and the catch
                // below absorbs that.
                val selectFragment: Fragment = getFragmentAt(position)!!
                childFragmentManager.beginTransaction().apply {
                    this@SafetyWarningPageListener.fragment.childFragmentManager.fragments.map {
                        it?.apply {
                            if (this == selectFragment) {
                                setMaxLifecycle(this, Lifecycle.State.RESUMED)
                            } else {
                                setMaxLifecycle(this, Lifecycle.State.STARTED)
                            }
                        }
                    }
                }.commit()
            }
        } catch (t: Throwable) {
            t.message
        }
        // Sits outside the try, so the index is stored even when the lifecycle update fails.
        fragment.selectedTab = position
    }
}
