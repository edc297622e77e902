package app.popup

/**
 * The kind of a row in the menus MenuPopup shows; the listener is told the type picked. Handlers
 * read some by number: the detail's menu font size 1, share 3, bookmark 4, report 6; the notices'
 * menu (DispatchLambda 9) the notification settings 11 and the clearing of the pushes 12.
 */
enum class MenuItemType {
    MENU_ADD_POST,
    MENU_FONT_SIZE,
    MENU_BROWSER,
    MENU_SHARE,
    MENU_BOOK_MARK,
    MENU_DAY_NIGHT,
    MENU_REPORT,
    MENU_MEDIA,
    MENU_BLOCK_USER,
    MENU_REPORT_USER,
    MENU_FIND_DUB,
    MENU_NEWS_NOTIFICATION,
    MENU_NEWS_NOTIFICATION_CLEAN,
    MENU_FIND_SUBSTITUTE_PUBLIC_THESIS,
    MENU_GET_WRITE_THESIS,
    MENU_LANG_1,
    MENU_LANG_2,
    MENU_C,
    MENU_F,
    MENU_WC,
    MENU_WF,
    BLOCK_USER,
    REPORT,
}
