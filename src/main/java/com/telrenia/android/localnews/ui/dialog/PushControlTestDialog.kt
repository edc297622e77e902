/*
 * A dialog whose menu items each start one app action on demand: a rate dialog, a delayed reset of
 * stored update-check state followed by a new update check, a tip popup, a call to PushNotifyTask,
 * and a sample server push handed to WorkManager. All listeners are attached in initListener
 * through debounced click handlers. The coroutine work runs in NewsCoroutines.mainScope, not in a
 * scope owned by this dialog. ClearUpdateTimeTask is the coroutine body for the update item: it
 * waits, clears two MMKV keys and then launches the update check.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ui.binding.PushControlTestBinding
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.BackgroundWorker
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.update.checkUpdate as CheckUpdateJob
import app.popup.AddMelteVanTipPop
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener

/**
 * Only initListener does any work; initView and initData are left empty, so the binding's layout
 * is shown as inflated.
 */
class PushControlTestDialog : BaseBindingDialogFragment<PushControlTestBinding>() {
    /**
     * Inflated with no parent and attachToRoot false, so the view is returned detached and no
     * parent layout params are applied here.
     */
    override fun createBinding() = PushControlTestBinding.inflate(LayoutInflater.from(context), null, false)

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        // If binding is null the block is skipped and no menu item gets a listener.
        binding?.run {
            // The rate dialog is shown through the activity's fragment manager, so it is hosted by
            // the activity rather than as a child of this dialog.
            menuRate.setDebouncedClickListener { RateDialogFragment().show(requireActivity().supportFragmentManager, "") }
            menuUpdate.setDebouncedClickListener {
                // The task object is itself the coroutine block, because it implements suspend
                // (CoroutineScope) -> Unit; invoke does not read its kind or completion fields.
                NewsCoroutines.mainScope.launch(block = ClearUpdateTimeTask(2, null))
            }
            menuShowWidgetAddTip.setDebouncedClickListener {
                // The news widget's tip pop, anchored on this dialog (as the merged kind 23 does).
                AddMelteVanTipPop(requireActivity()).showAsDropDown(root)
            }
            menuShowSignInRemind.setDebouncedClickListener {
                NewsCoroutines.mainScope.launch {
                    // The call runs inside a main-scope coroutine, so it may suspend without
                    // blocking the click handler.
                    PushNotifyTask.requestShow(null, true)
                }
            }
            menuShowReview.setDebouncedClickListener {
                NewsCoroutines.mainScope.launch {
                    // Suspends for 4 * 1000 = 4000 ms before building the payload; the click
                    // handler has already returned, so the UI stays responsive.
                    delay(4 * 1000)
                    // Sample server push payload handed to the background worker
                    val data = mapOf(
                        "push_conf" to "{\n" +
                                "    \"screen_status\": \"0\",\n" +
                                "    \"light_screen\": \"1\",\n" +
                                "    \"need_sound\": \"1\",\n" +
                                "    \"need_vibrate\": \"1\",\n" +
                                "    \"mask_return_key\": \"1\",\n" +
                                "    \"close_pop_window\": \"1\",\n" +
                                "    \"close_pop_window_by_unlock\": \"1\",\n" +
                                "    \"use_ac\": \"0\",\n" +
                                "    \"pre_load_ad\": \"1\",\n" +
                                "    \"is_hang\": \"0\",\n" +
                                "    \"is_mute\": \"0\",\n" +
                                "    \"start_time\": \"0\",\n" +
                                "    \"end_time\": \"86399\",\n" +
                                "    \"first_day_effect\": \"1\",\n" +
                                "    \"show_detail\": \"0\",\n" +
                                "    \"show_expire\": \"0\",\n" +
                                "    \"langscape_display\": \"1\",\n" +
                                "    \"reception_display\": \"0\",\n" +
                                "    \"max_flag\": \"1\",\n" +
                                "    \"sys_flag\": \"1\",\n" +
                                "    \"allow_clean\": \"1\",\n" +
                                "    \"notice_count\": \"7\",\n" +
                                "    \"notice_expire\": \"3\"\n" +
                                "}",
                        "image" to "https://static.media.example/common_dev/image/2024/11/8d4c53530662424a85bfccff9a80c691.png",
                        "push_id" to "983022717408153600",
                        "comment_user_id" to "104982",
                        "fcmOption" to "ServerPushEvent",
                        "sub_behavior_id" to "NoticeType=39",
                        "body" to "Nostalgia is a powerful thing, isn’t it? Nothing quite compares to the thrill of hitting the dance floor and belting out those classic tunes from our youth, even if we are now more concerned with back pain than dance moves. These venues are a perfect mix of good food, live music, and a chance to rel...",
                        "title" to "Casey Morgan",
                        "content" to "Nostalgia is a powerful thing, isn’t it? Nothing quite compares to the thrill of hitting the dance floor and belting out those classic tunes from our youth, even if we are now more concerned with back pain than dance moves. These venues are a perfect mix of good food, live music, and a chance to rel...",
                        "push_group" to "39",
                        "notice_type" to "39",
                        "imgUrl" to "https://static.media.example/common_dev/image/2024/11/8d4c53530662424a85bfccff9a80c691.png",
                        "push_type" to "push_AiUserContent",
                        "server_push_timestamp" to "1749110974887",
                        "jump_param1" to "983022717408153600",
                        "comment_user_name" to "Sam",
                        "jump_page" to "11",
                        "obj_type" to "1",
                        "comment_content" to "Hard Rock Cafe is a classic! Nothing like reliving those wild nights with a side of nostalgia.",
                        "server_push_type" to "20003",
                        "from_user_id" to "105481",
                    )
                    // The worker receives every map entry as a string through its input Data.
                    // WorkManager caps the serialized size of Data, and build() throws if the
                    // payload grows past it.
                    val workRequest = OneTimeWorkRequest.Builder(BackgroundWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .setInputData(Data.Builder().putAll(data).build())
                        .build()
                    // The application context is used to get WorkManager, so enqueueing does not
                    // depend on this dialog's context. The request waits until a connected network
                    // exists, and enqueue returns without waiting for the worker to run.
                    WorkManager.getInstance(NewsApplication.getApplication())
                        .enqueue(workRequest)
                }
            }
        }
    }

    /**
     * The update item's job, also started from the news actions (kind 2): after 4000 ms the stored
     * update-check state is cleared and the update check runs again.
     */
    class ClearUpdateTimeTask(val kind: Int, val completion: Any?) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope parameter goes unused; the follow-up check is launched in a different scope.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            // Suspends for 4000 ms before any state is touched.
            delay(4 * 1000)
            // Reset the stored update-check state before checking again
            try {
                // This key is written as a Long, 0L.
                MMKV.defaultMMKV().encode("last_check_update_time_show", 0L)
            } catch (e: Exception) {
                // The exception is turned into a string and dropped, so a failed write does not
                // stop the second write or the update check.
                e.toString()
            }
            // Each key has its own try, so a failure writing the first key does not skip this one.
            try {
                // This key is written as a String, unlike the Long written above.
                MMKV.defaultMMKV().encode("last_check_update_time", "")
            } catch (e: Exception) {
                e.toString()
            }
            // Launched in mainScope rather than the passed scope, so the check is not a child of
            // this coroutine and invoke returns without waiting for it.
            NewsCoroutines.mainScope.launch {
                CheckUpdateJob()
            }
        }
    }
}
