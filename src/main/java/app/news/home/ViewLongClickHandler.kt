/*
 * A long-click listener that casts its target to a CitySearchFragment when i is 0, or to a
 * LocationActivity otherwise, and reads that target's fragment manager.
 */
package app.news.home

import android.view.View
import com.telrenia.android.localnews.ui.home.CitySearchFragment
import com.telrenia.android.localnews.ui.settings.LocationActivity

class ViewLongClickHandler(private val fragment: Any, private val i: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when(i) {
            0 -> {
                (fragment as CitySearchFragment).childFragmentManager
            }
            else -> {
                (fragment as LocationActivity).supportFragmentManager
            }
        }
        // Returning false leaves the long click unconsumed.
        return false
    }
}
