/*
 * Passes the name of each item whose menuType matches the clicked type to onSelect, skipping
 * clicks once the activity is finishing.
 */
package app.popup

import app.share.ClickHandler
import android.app.Activity

class MenuItemSelectListener(
    private val activity : Activity,
    private val items : ArrayList<MenuItem>,
    private val onSelect : ClickHandler
) : MenuPopup.ItemClickListener {
    override fun onItemClick(menu: MenuItemType) {
        if (!activity.isFinishing) {
            // Duplicate matches call onSelect once per item.
            items.filter { it.menuType == menu }.map { it.name }.map(onSelect)
        }
    }
}
