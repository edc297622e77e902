package com.google.android.recaptcha.internal

import android.os.Build
import android.os.Bundle
import com.telrenia.android.localnews.model.PushClickParameter

/**
 * Scrambled name of a compiler-outlined call to the typed Bundle.getParcelable (API 33), which
 * NotifySplashActivity makes for its "intent_param_click" extra; on an older system the method is
 * missing and the caller falls back to the untyped read of the same key.
 */
object a_2 {
    @JvmStatic
    fun b(extras: Bundle): Any? {
        if (Build.VERSION.SDK_INT < 33) throw NoSuchMethodError("Bundle.getParcelable(String, Class)")
        return extras.getParcelable("intent_param_click", PushClickParameter::class.java)
    }
}
