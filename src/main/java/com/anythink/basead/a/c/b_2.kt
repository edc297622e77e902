package com.anythink.basead.a.c

import android.content.Context
import app.util2.showToastResource

/**
 * The shortened toast helper NoAdCountDownActivity calls: shows the string resource as a toast
 * (the third argument is the decompiler's text of the checked expression).
 */
object b_2 {
    @JvmStatic
    fun d(context: Context, resId: Int, expression: String) = showToastResource(resId)
}
