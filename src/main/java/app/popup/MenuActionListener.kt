/*
 * Forwards menu popup clicks to the onMenuAction lambda while the activity is not finishing.
 */
package app.popup

import androidx.fragment.app.FragmentActivity
import app.callbacks2.DispatchLambda

class MenuActionListener(
    private val activity : FragmentActivity,
    private val onMenuAction : DispatchLambda
) : MenuPopup.ItemClickListener {
    override fun onItemClick(menu: MenuItemType) {
        // Clicks that arrive after the activity starts finishing are dropped.
        if (!activity.isFinishing) {
            // Only the two news notification items are passed on. Every other MenuItemType is
            // ignored.
            when(menu){
                MenuItemType.MENU_NEWS_NOTIFICATION -> {
                    onMenuAction(MenuItemType.MENU_NEWS_NOTIFICATION)
                }
                MenuItemType.MENU_NEWS_NOTIFICATION_CLEAN -> {
                    onMenuAction(MenuItemType.MENU_NEWS_NOTIFICATION_CLEAN)
                }
                else -> { }
            }
        }
    }
}
