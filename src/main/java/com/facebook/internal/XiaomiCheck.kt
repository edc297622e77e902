package com.facebook.internal

import android.content.Context
import android.os.Build
import java.util.Locale

/** The permission screen's vendor check for Xiaomi (MIUI). */
object XiaomiCheck {
    // GUESS: the tree holds no body for this; only its call site (the MIUI auto-start branch).
    @JvmStatic
    fun isXiaomi(context: Context): Boolean = Build.BRAND.trim().lowercase(Locale.ROOT).let { it.contains("xiaomi") || it.contains("redmi") }
}
