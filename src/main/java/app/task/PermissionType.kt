package app.task

/** The kinds of user task that app actions complete (reading, watching, posting, granting...). */
enum class PermissionType {
    ALIVE,
    COMMENT,
    DESK_WIDGET,
    LOCATION_PERMISSION,
    LOGIN,
    NOTICE_PERMISSION,
    POST,
    READ_NEWS,
    WATCH_VIDEO,
}
