/*
 * Turns each received broadcast into a push-notification show request that runs one second later
 * on the IO scope, throttled through the imported lastNavigateTime.
 */
package app.factory

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines
import utils.lastNavigateTime

class BatteryReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val timeNow = System.currentTimeMillis()
        val pastTIme = timeNow - lastNavigateTime
        // Only gaps of 1 to 9999 ms are dropped; a zero or negative gap, such as after the clock
        // is set back, still goes through.
        if (pastTIme in 1 until 10 * 1000) {
            return
        }
        lastNavigateTime = timeNow
        intent?.action
        NewsCoroutines.ioScope.launch {
            // 广播接收器耗时操作要开子线程
            delay(1000)
            PushNotifyTask.requestShow(null, true)
        }
    }

}
