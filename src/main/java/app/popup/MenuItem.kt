package app.popup

/**
 * One row of a MenuPopup: its text, an optional icon (hidden when null), the type reported on
 * click, the icon size in dp, an optional tint colour (0 = none) and an optional end icon.
 */
class MenuItem(
    val title: String,
    val icon: Int?,
    val type: MenuItemType,
    val iconSize: Int = 24,
    val color: Int = 0,
    val endIcon: Int? = null,
) {
    val name: String get() = title
    val menuType: MenuItemType get() = type
}
