package ui.notice

/** What a notice page opened from a push shows. */
enum class NoticeOpenType {
    NOTICE_OPEN_NOT_INTEREST,
    NOTICE_OPEN_VIDEO_NOT_INTEREST,
}
