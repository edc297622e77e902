package app.localnews.widget

/** The sizes of the video seek bar (SeekBarModeView.switchMode). */
enum class SeekBarMode {
    SMALL,
    NORMAL,
    LARGE,
}
