/*
 * Before the day/night mode changes, saves a MainRestoreBean built from MainActivity.currentTag
 * and the event's isFromMain under "restore_main_bean".
 */
package com.telrenia.android.localnews.ui

import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.model.MainRestoreBean
import app.util2.MmkvHelper
import app.util2.applyDayNightMode

// 保存主页恢复信息后应用日夜间模式
fun restoreDayNightState(event: DayNightEvent) {
    // Set before the bean is written and before the mode switch.
    LocalNewsActivityLifecycle.skipPushOnStop = true
    val mainBean = MainRestoreBean(MainActivity.currentTag, true, event.isFromMain)
    MmkvHelper.putObject(mainBean, "restore_main_bean")
    mainBean.toString()
    // Runs last, so the bean is already stored when the mode change takes effect.
    applyDayNightMode()
}
