package status

import app.fcm.FcmNotifyManager

/**
 * The code a push-show-fail report (Sum_FcmPush_ShowFail "Code") carries, under the name the FCM
 * worker uses: FcmNotifyManager.showFailCode, which the other fail reports send too, the blocked
 * media's in PushNotifyTask.shouldShow included.
 */
object PushFailCode {

    val blockedCode: Int
        get() = FcmNotifyManager.showFailCode

    fun currentCode(): Int = FcmNotifyManager.showFailCode
}
