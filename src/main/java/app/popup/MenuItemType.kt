package app.popup

/** The kind of a row in the menus MenuPopup shows; the listener is told the type picked. */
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
    MENU_NEWS_NOTIFICATION,
    MENU_NEWS_NOTIFICATION_CLEAN,
    MENU_FIND_DUB,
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
