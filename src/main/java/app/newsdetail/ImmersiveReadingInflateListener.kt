/*
 * Runs when the activity's error stub inflates: it binds the inflated view as
 * RefreshFeedbackBinding, stores it on the activity as errorView, hides the feedback text and
 * routes refresh-button taps through a debounced DispatchingAction for the same activity.
 */
package app.newsdetail

import android.view.View
import android.view.ViewStub
import app.callbacks4.DispatchingAction
import app.ui.binding.RefreshFeedbackBinding
import app.util2.setDebouncedClickListener
import com.google.android.material.button.MaterialButton
import com.telrenia.android.localnews.ui.news.detail.ImmersiveReadingActivity

/**
 * Binds the inflated error layout of [ImmersiveReadingActivity] and wires its refresh button.
 */
class ImmersiveReadingInflateListener(
    private val activity: ImmersiveReadingActivity
) : ViewStub.OnInflateListener {

    override fun onInflate(
        viewStub: ViewStub?,
        view: View?
    ) {
        // view!! throws if the stub passes a null view.
        val refreshFeedbackBinding: RefreshFeedbackBinding = RefreshFeedbackBinding.bind(view!!)
        val immersiveReadingActivity: ImmersiveReadingActivity = this.activity
        immersiveReadingActivity.errorView = refreshFeedbackBinding
        // 8 is View.GONE.
        refreshFeedbackBinding.feedbackText.visibility = 8
        val refreshButton: MaterialButton = refreshFeedbackBinding.refreshButton
        val dispatchingAction = DispatchingAction(
            immersiveReadingActivity,
            16
        )
        refreshButton.setDebouncedClickListener(dispatchingAction)
    }
}
