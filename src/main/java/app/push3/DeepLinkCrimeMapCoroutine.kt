/*
 * Turns a city crime-report query result into an FCM-style push and passes it to the notify task
 * at most once per task. The response's location, counts and report ids go into a CirmeReportPush.
 * A PushConfig of type "22" with screen, sound, vibration and display flags is built. Both are
 * serialized with Gson into an FcmPush that handleCrimeReport receives, tagged "DeepLink_Local".
 */
package app.push3

import com.google.gson.Gson
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.network.rsp.CirmeReportPush
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp

class DeepLinkCrimeMapCoroutine(
    private val notifyTask: PushNotifyTask,
) {

    suspend operator fun invoke(resp: QueryCityReportResp) {
        val push = CirmeReportPush(
            country = resp.country,
            state = resp.adminName,
            adminName = resp.adminName,
            cityName = resp.cityName,
            postalCode = resp.postalCode,
            dailyReportTotal = resp.count1,
            monthlyReportTotal = resp.count2,
            reportIds = resp.list,
        )
        val config = PushConfig().apply {
            pushType = "22"
            lightScreen = 1
            needSound = 1
            needVibrate = 1
            showExpire = 0
            langscapeDisplay = 1
            receptionDisplay = 1
        }
        val fcmPush = FcmPush().apply {
            noticeType = "22"
            pushId = ""
            this.config = Gson().toJson(config)
            this.crimeMapReportJson = Gson().toJson(push)
        }
        // The task's flag is checked and then set before the handler runs, so later calls on the
        // same task return here, even if the first handling fails.
        if (notifyTask.deepLinkPushSent){
            return
        }
        notifyTask.deepLinkPushSent = true
        notifyTask.handleCrimeReport(fcmPush, "DeepLink_Local")
    }

}
