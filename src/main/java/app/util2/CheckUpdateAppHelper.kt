/*
 * Checks the server for a newer app version and decides whether to offer it. checkUpdate
 * optionally shows a loading dialog, then requests the version off the main thread and posts the
 * reply into versionLiveData; the observer registered in init stores it and runs handleVersion
 * against the saved ignore list. handleVersion prepares or shows an UpdateDialogFragment and ends
 * the check through onCheckDone, which hides the loading dialog and calls onDismiss.
 * onActivityResult handles the outcome of a request made with UPDATE_REQUEST_CODE, including
 * adding a declined optional version to the ignore list.
 */
package app.util2

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import app.api.request as execute
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import app.callbacks4.DispatchingAction
import app.network.requestFlow as buildFlow
import app.api.ApiClient as HttpManager
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.ui.binding.UpdateBinding as UpdateDialogBinding
import com.google.android.play.core.appupdate.AppUpdateManager as LoadingHelper
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.VersionResp
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.CancellationException

/**
 * background selects the flow: true shows a loading dialog and then the update dialog directly;
 * false only prepares the dialog and skips ignored versions.
 */
class CheckUpdateAppHelper(
    val activity: BaseActivity,
    val background: Boolean,
    val onDismiss: (() -> Unit)?,
) {
    /**
     * Last reply delivered by the observer; onActivityResult reads it to decide what a cancelled
     * update means.
     */
    var versionResp: VersionResp? = null
    /**
     * Observed with the activity as owner, so replies posted from the IO thread reach
     * handleVersion on the main thread while the activity is started.
     */
    val versionLiveData = MutableLiveData<VersionResp>()
    var updateDialog: UpdateDialogFragment? = null
    var loadingHelper: LoadingHelper? = null
    var dialogHelper: AppStateListener? = null
    val UPDATE_REQUEST_CODE = 1000086
    /**
     * Lazy, so one instance is both shown by checkUpdate and dismissed by dismissLoading.
     */
    private val loadingDialog by lazy { LoadingDialogFragment() }

    init {
        versionLiveData.observe(activity) {
            versionResp = it
            handleVersion(it, MmkvHelper.getArray<String>("ignore_version"))
        }
    }


    fun checkUpdate() {
        if (background) {
            try {
                val tip = activity.getString(R.string.App_Loading_Splash)
                val bundle = Bundle()
                bundle.putString(loadingDialog.tipKey, tip)
                loadingDialog.arguments = bundle
                loadingDialog.showDialog(activity.supportFragmentManager)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Runs in the activity's lifecycle scope, so the request is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ImmersiveReadRepository.execute(
                ImmersiveReadRepository.buildFlow {
                    HttpManager.getClient().checkVersion()
                },
                RetryPolicy(true, ExceptionFilter { t -> t is CancellationException }),
                DispatchingAction(this@CheckUpdateAppHelper, 19)
            ) {
                // postValue hands the reply to the main thread for the observer set up in init.
                versionLiveData.postValue(it)
            }
        }
    }

    fun dismissLoading() {
        try {
            if (background) {
                loadingDialog.dismissAllowingStateLoss()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Every path through handleVersion ends here exactly once, releasing the loading dialog before
     * the caller's callback runs.
     */
    fun onCheckDone() {
        dismissLoading()
        onDismiss?.invoke()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    dismissLoading()
                }

                // When versionResp or its info is null, nothing in this branch runs and onDismiss
                // is not called.
                Activity.RESULT_CANCELED -> {
                    val updateIgnoreList = MmkvHelper.getArray<String>("ignore_version")
                    Objects.toString(versionResp)
                    versionResp?.info?.let {
                        try {
                            // A declined full-force update finishes every activity in the stack.
                            if (it.isFullForce()) {
                                try {
                                    LocalNewsActivityLifecycle.activityStack.forEach { act ->
                                        act.finish()
                                        act.toString()
                                    }
                                } catch (e: Throwable) {
                                    e.message
                                }

                            } else if (it.notForce()) {
                                // Example: declining optional version 2.1 with ignore list [2.0]
                                // saves [2.0, 2.1], so the foreground flow later skips 2.1 in
                                // handleVersion.
                                val newList = updateIgnoreList.toMutableList()
                                if (!TextUtils.isEmpty(it.version)) {
                                    //黑名单增加版本后续不再提醒更新
                                    newList.add(it.version)
                                    MmkvHelper.putArray("ignore_version", newList)
                                }
                                onCheckDone()
                            } else {
                                onCheckDone()
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            onCheckDone()
                        }
                    }

                }
                // 1 is the value of Activity.RESULT_FIRST_USER; like RESULT_OK it only hides the
                // loading dialog.
                1 -> {
                    dismissLoading()
                }
            }
        }
    }

    fun handleVersion(resp: VersionResp?, updateIgnoreList: ArrayList<String>) {
        // A failed check (DispatchingAction kind 19) posts null: the check ends as with no new version.
        if (resp != null && resp.hasNewVersion()) {
            if (!background) {
                resp.info?.let {
                    // Parsed as (notForce and ignored) or in-app: an ignored optional version ends
                    // the check, an ignored full-force one still goes on, and any in-app update
                    // ends it.
                    if (it.notForce() && updateIgnoreList.contains(it.version) || it.isInAppUpdate()) {
                        onCheckDone()
                        return
                    }
                } ?: run {
                    onCheckDone()
                    return
                }

                resp.info?.let {
                    // The first reply builds the fragment with the info as its argument; a later
                    // one rewrites the existing dialog's version, text and cancelability in place.
                    if (updateDialog == null) {
                        val dialogFragment = UpdateDialogFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("version_info", it)
                        dialogFragment.arguments = bundle
                        updateDialog = dialogFragment
                    } else {
                        updateDialog?.updateVersion = it
                        (updateDialog?.binding as? UpdateDialogBinding)?.apply {
                            updateItems.text = it.content
                            updateItems.movementMethod = ScrollingMovementMethod.getInstance()
                            versionName.text = it.version
                            // Full-force updates cannot be cancelled and hide the later-option
                            // button; other kinds restore both.
                            if (it.isFullForce()) {
                                updateDialog?.isCancelable = false
                                actionNextTime.visibility = View.GONE
                            } else {
                                updateDialog?.isCancelable = true
                                actionNextTime.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                onCheckDone()
            } else {
                resp.info?.let {
                    // In-app updates get no dialog here, and the dialog is not shown if the
                    // activity is finishing, but the check still ends.
                    if (!it.isInAppUpdate()) {
                        val dialogFragment = UpdateDialogFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("version_info", it)
                        dialogFragment.arguments = bundle
                        updateDialog = dialogFragment
                        if (!activity.isFinishing) {
                            updateDialog?.showDialog(activity.supportFragmentManager)
                        }
                    }
                }
                onCheckDone()
            }

        } else {
            onCheckDone()
        }
    }
}
