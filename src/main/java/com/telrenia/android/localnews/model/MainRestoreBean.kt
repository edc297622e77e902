/*
 * isEventReport is true only when fromMain is set and there was no day/night mode change.
 */
package com.telrenia.android.localnews.model

data class MainRestoreBean(var currentTag: String, val dayNightModeChange: Boolean = false, val fromMain: Boolean = true) {
    fun isEventReport(): Boolean {
        return !dayNightModeChange && fromMain
    }
}
