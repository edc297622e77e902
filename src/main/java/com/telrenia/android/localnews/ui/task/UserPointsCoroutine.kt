package com.telrenia.android.localnews.ui.task

import com.telrenia.android.localnews.network.rsp.UserPoints
import com.tencent.mmkv.MMKV
import app.util3.HashUtil

/**
 * Load task data, then update the points from the cached user points (those that the last sign-in
 * or exchange answered). Returns what loadTasks returned.
 */
suspend fun TaskActivity.userPointsCoroutine(): Boolean {
    // Task data is loaded before the cached points are applied.
    val loaded = loadTasks()

    val cacheUserOnlyPoints: String = try {
        MMKV.l().j("MMKV_KEY_CACHE_USER_ONLY_POINTS") ?: ""
    } catch (e: Exception) {
        e.toString()
        ""
    }
    // Gson returns null for an empty string, and parse errors also give null, so updatePoints may
    // receive null.
    val userOnlyPoints = try {
        HashUtil.getGson().fromJson(cacheUserOnlyPoints, UserPoints::class.java)
    } catch (e: Exception){
        e.toString()
        null
    }

    this@userPointsCoroutine.updatePoints(userOnlyPoints)
    return loaded
}
