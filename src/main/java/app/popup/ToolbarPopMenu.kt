/*
 * One toolbar popup menu entry: label, optional icons, menu type and a hint color that defaults to
 * ColorRes.t1.
 */
package app.popup

import app.event.ColorRes

data class ToolbarPopMenu(
    val name: String,
    val iconRes: Int? = null,
    val menu: MenuItemType,
    val iconRight: Int? = null,
    val iconHintRes: Int = ColorRes.t1
)
