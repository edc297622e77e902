/*
 * Submits the dialog's feedback text through withRepository with ImmersiveReadRepository and
 * reports the result by toast. On success it clears isSubmitting and resets the form; otherwise it
 * shows a failure message.
 */
package com.telrenia.android.localnews.ui.dialog

import app.api.ImmersiveReadRepository
import app.ui.binding.RateDialogBinding
import app.network.safeApiCall as withRepository
import com.telrenia.android.localnews.R
import app.util2.showToast

class SubmitRateCoroutine(
    private val fragment: RateDialogFragment,
    private val binding: RateDialogBinding
) {
    suspend fun run() = fragment.run {
            //提交
            val response =
                withRepository(ImmersiveReadRepository) { 
                    ContentRequestCoroutine(this@SubmitRateCoroutine.binding).run(this)
                }
            try {
                // Success needs both no exception and non-null data; on failure isSubmitting is
                // left as it was in this method.
                if (response.exception == null && response.data != null) {
                    isSubmitting = false
                    resetForm()
                    showToast(getString(R.string.App_Ratting_Success))
                    return@run
                }
                showToast(getString(R.string.App_Common_Action_Fail))
            } catch (e: Exception) {
                // An exception thrown while handling the result is printed and not passed on to
                // the caller.
                e.printStackTrace()
            }
    }
}
