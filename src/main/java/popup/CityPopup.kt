package popup

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.popup.CityNoFindTipPop
import app.util2.dpToPx

/**
 * The city search's "city not found" tip (app.popup.CityNoFindTipPop), shown as its own show does
 * but over any anchor view (the fragment's root is a LinearLayout).
 */
object CityPopup {
    fun show(activity: FragmentActivity, anchor: View?, onClick: () -> Unit) {
        val pop = CityNoFindTipPop(activity)
        pop.onClickAction = onClick
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 72.dpToPx().toInt())
    }
}
