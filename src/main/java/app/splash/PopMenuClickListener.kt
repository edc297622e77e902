/*
 * Handles a click by setting the guide activity's notificationChecked flag, which halts
 * HintAnimationListener's replay, then shows a MenuPopup of the items anchored to selectLanguage.
 */
package app.splash

import android.view.View
import app.popup.MenuItem
import app.popup.MenuItemSelectListener
import app.popup.MenuPopup
import app.share.ClickHandler
import app.ui.binding.GuideLocationBinding
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlin.jvm.internal.Ref

class PopMenuClickListener(
    val activity: NewGuideLocationActivity,
    val popMenuItems: ArrayList<MenuItem>,
    val lifecycleRef: Ref.ObjectRef<*>
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.notificationChecked = true
        val binding = activity.binding as GuideLocationBinding
        val clickHandler = ClickHandler(1, lifecycleRef, activity)
        val items = popMenuItems
        val anchor: View = binding.selectLanguage

        // With fewer than two items, or a finishing activity, the click only sets the flag and no
        // popup is built.
        if (!activity.isFinishing && items.size >= 2) {
            val listener = MenuItemSelectListener(activity, items, clickHandler)
            val menuPopup = MenuPopup(activity, items, listener)
            if (!activity.isFinishing && !activity.isDestroyed) {
                menuPopup.showAnchored(anchor)
            }
        }
    }
}
