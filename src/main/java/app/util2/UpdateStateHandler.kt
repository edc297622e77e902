/*
 * Handles the result of an update check for CheckUpdateAppHelper by branching on result.kind. It
 * either starts the update, shows an update tip, reports the latest version, or just finishes the
 * check.
 */
package app.util2

import android.content.IntentSender
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resource.StringRes
import update.UpdateCallback
import update.UpdateResult
import kotlin.jvm.internal.Ref

class UpdateStateHandler(
    private val controller: CheckUpdateAppHelper,
    private val updateFlag: Ref.BooleanRef,
    private val updateCallback: UpdateCallback,
    private val startUpdate: Int
) : Function1<UpdateResult, Unit> {

    override fun invoke(result: UpdateResult) {
        // For a destroyed activity the handler returns before updateFlag is set, so the flag stays
        // unchanged. Every other result sets it, whatever its kind.
        if (controller.activity.isDestroyed) return

        updateFlag.element = true

        when (result.kind) {
            2 -> {
                // 升级包可用
                controller.activity.lifecycleScope.launch(Dispatchers.IO) {
                    startApkUpdate(updateCallback, result, controller, startUpdate)
                }
            }

            3 -> {
                try {
                    if (result.code == 11) {
                        LocalNewsActivityLifecycle.pendingUpdateTip = true
                        LocalNewsActivityLifecycle.ActivityUiHelper.showUpdateSnackbar()
                    }
                    controller.dismissLoading()
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }

            1 -> {
                // The toast appears only when controller.background is true, but onCheckDone runs
                // either way.
                if (controller.background) {
                    showToast(controller.activity.getString(StringRes.App_Is_Latest_Version))
                }
                controller.onCheckDone()
            }

            else -> {
                controller.onCheckDone()
            }
        }
    }
}
