package app.event

import com.telrenia.android.localnews.R

/** The dialog styles the dialog fragments pass to setStyle. */
object DialogThemes {
    @JvmStatic
    val DialogTheme: Int
        get() = R.style.DialogTheme

    @JvmStatic
    val DialogThemeStatus: Int
        get() = R.style.DialogThemeStatus
}
