/*
 * Click handler for a menu row: it dismisses the MenuPopup first, then reports the item's menu
 * type.
 */
package app.popup

import android.view.View

class MenuItemClick(
    private val target: MenuPopup,
    private val callback: MenuPopup.ItemClickListener,
    private val item: ToolbarPopMenu,
) : (View) -> Unit {
    override fun invoke(view: View) {
        target.dismissAndRestore()
        callback.onItemClick(item.menu)
    }
}
