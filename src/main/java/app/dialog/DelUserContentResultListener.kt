/*
 * Reacts to the delete-content dialog's fragment result. Result 0 only closes the dialog. Result
 * -1 deletes the post or election content on the server behind a loading dialog, then reports the
 * outcome. Any other value does nothing. The deletion runs in the activity's lifecycleScope, so it
 * outlives the dialog but is cancelled with the activity.
 */
package app.dialog

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import app.network.safeApiCall as withApi
import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.dialog.DelUserContentDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModelProvider

class DelUserContentResultListener(private val dialog: DelUserContentDialog) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        when (bundle.getInt("result")) {
            0 -> {
                dialog.dismissAllowingStateLoss()
            }
            -1 -> {
                dialog.requireActivity().lifecycleScope.launch {
                    (dialog.viewModel.value as LoadingDialogFragment).showDialog(dialog.parentFragmentManager)
                    val result = withContext(Dispatchers.IO) {
                        withApi(ImmersiveReadRepository) {
                            // Only objType equal to ObjTypeEnum.Post.type uses deleteUgcContent;
                            // every other type, including unknown ones, goes to
                            // deleteElectionContent.
                            if (dialog.objType == ObjTypeEnum.Post.type) {
                                deleteUgcContent(hashMapOf("news_id" to "${dialog.newsId}"))
                            } else {
                                deleteElectionContent(hashMapOf("news_id" to "${dialog.newsId}"))
                            }
                        }
                    }
                    (dialog.viewModel.value as LoadingDialogFragment).dismissAllowingStateLoss()
                    // A thrown error and a missing response both show the failure toast and leave
                    // the delete dialog open; the loading dialog is already closed by this point.
                    if (result.e != null || result.r == null) {
                        showToastResource(StringRes.App_Common_Action_Fail)
                        return@launch
                    }
                    // Code 0 alone is not enough: a response with null data is also treated as a
                    // failure.
                    if (result.r!!.code != 0 || result.r?.data == null) {
                        showToastResource(StringRes.App_Common_Action_Fail)
                        return@launch
                    }
                    showToastResource(StringRes.App_Common_Action_Success)
                    // The event is posted only after full success, and the dialog closes after it.
                    EventViewModelProvider.getEventViewModel()?.post(false, DelUserContentEvent::class.java.name, DelUserContentEvent(dialog.newsId, dialog.objType))
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }

}
