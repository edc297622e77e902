package com.telrenia.analysis

/**
 * The wall clock that analytics events and caches stamp their records with, in milliseconds.
 */
object TimeUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun now(): Long = currentTimeMillis()

    @JvmStatic
    fun currentTimestamp(): Long = currentTimeMillis()

    @JvmStatic
    fun getTimestamp(): Long = currentTimeMillis()

    @JvmStatic
    fun getCurrentTimeMillis(): Long = currentTimeMillis()

    @JvmStatic
    fun currentTime(): Long = currentTimeMillis()

    @JvmStatic
    fun currentMillis(): Long = currentTimeMillis()
}
