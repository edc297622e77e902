package com.google.android.exoplayer2.source.mediaparser

import android.app.AppOpsManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Scrambled name of an Android 10 outline: the usage-stats op's mode, checked unsafely (AppOpsManager.unsafeCheckOpNoThrow). */
object a_2 {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun b(appOpsManager: AppOpsManager, uid: Int, packageName: String): Int =
        appOpsManager.unsafeCheckOpNoThrow("android:get_usage_stats", uid, packageName)
}
