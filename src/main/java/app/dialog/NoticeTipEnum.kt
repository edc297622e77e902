package app.dialog

/**
 * What the notification permission tip is shown for; its position is the tip dialog's "arg_type".
 */
enum class NoticeTipEnum {
    STATE_NEW,
    COMMENT_NEW,
    OFFICIAL_NEW,
    FOLLOG_NEW,
    TOP_NEW,
    UPDATE_NEW,
    MESSAGE_NEW,
    WARN_NEW,
    READING_ACTIVITY,
    READING_ACTIVITY_HINT,
}
