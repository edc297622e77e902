/*
 * Handles long clicks by always returning false, so every long click is reported as not handled.
 */
package app.settings2

import android.view.View
import com.telrenia.android.localnews.ui.settings.CitySearchActivity

class CitySearchLongClickListener(private val activity: CitySearchActivity) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        with(activity) {
            return false
        }
    }
}
