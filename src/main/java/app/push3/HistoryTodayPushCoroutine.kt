/*
 * Shows a history-today push by passing the push data, news item, config and optional bitmap
 * unchanged to the task's showPush.
 */
package app.push3

import android.graphics.Bitmap
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig

suspend fun PushNotifyTask.showHistoryTodayPush(
    pushData: FcmPush, news: News, config: PushConfig, bitmap: Bitmap?
) {
    showPush(pushData, news, config, bitmap)
}
