package com.telrenia.android.localnews.ui.dialog

import app.api.ImmersiveReadRepository
import app.ui.binding.RateDialogBinding
import repository.withRepository
import resources.R
import app.util2.showToast

class SubmitRateCoroutine(
    private val fragment: RateDialogFragment,
    private val binding: RateDialogBinding
) {
    /**
     * Sends the feedback text, then shows a success or failure toast.
     */
    suspend fun run() = fragment.run {
            //提交
            val response =
                withRepository(ImmersiveReadRepository) { 
                    ContentRequestCoroutine(binding).run(this)
                }
            try {
                // Success needs both no exception and non-null data. Only then is isSubmitting
                // cleared and the form reset.
                if (response.exception == null && response.data != null) {
                    isSubmitting = false
                    resetForm()
                    getString(R.string.App_Ratting_Success).showToast()
                    return@run
                }
                getString(R.string.App_Common_Action_Fail).showToast()
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }
}
