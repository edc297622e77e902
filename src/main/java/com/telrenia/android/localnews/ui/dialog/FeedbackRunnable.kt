/*
 * When run, passes the value 5 and a new EnableSubmitRunnable to the fragment's postOnSchedule,
 * leading into the step that enables actionRateGp.
 */
package com.telrenia.android.localnews.ui.dialog

import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.RateDialogBinding

class FeedbackRunnable(
    view: AppCompatImageView,
    private val fragment: RateDialogFragment,
    private val binding: RateDialogBinding
) : Runnable {
    override fun run() {
        fragment.postOnSchedule(5, EnableSubmitRunnable(fragment, binding))
    }
}
