package com.telrenia.android.localnews.ui.dialog

import com.tencent.mmkv.MMKV

/**
 * The typeface of the news detail text, chosen in the font dialog and kept in MMKV under
 * "news_font_type" (FONT_SYSTEM_ANDROID until one is chosen).
 */
object DetailNewsUI {
    const val FONT_SYSTEM_ANDROID = 0
    const val FONT_ROBOTO_MEDIUM = 1
    const val FONT_GEMUNUC_LIBRE_REGULAR = 2
    const val FONT_NOTO_SANS = 3
    const val FONT_NOTO_SERIF = 4
    const val FONT_MISTRAL = 5

    private const val KEY_FONT_TYPE = "news_font_type"

    /** The font type chosen last. */
    val sLastSelectedType: Int
        get() = try {
            MMKV.defaultMMKV().decodeInt(KEY_FONT_TYPE, FONT_SYSTEM_ANDROID)
        } catch (e: Exception) {
            e.toString()
            FONT_SYSTEM_ANDROID
        }

    fun setNewsFontType(type: Int) {
        try {
            MMKV.defaultMMKV().encode(KEY_FONT_TYPE, type)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
