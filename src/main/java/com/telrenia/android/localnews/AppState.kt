package com.telrenia.android.localnews

/**
 * App-wide flags that the screens set while they show: the news detail, a push screen, a
 * full-screen page, the system settings opened from a notice, and a theme change that the home
 * has still to refresh for.
 */
object AppState {
    var isNewsDetailShown = false
    var isHomeRefreshed = false
    var isThemeChanged = false
    var pushShowing = false
    var isFullScreenShowing = false
    var isOpeningSettings = false

    /** The news of the push screen on show, when one is; RetainNewsPushActivity reads it first. */
    var pushNewsId: Long? = null
}
