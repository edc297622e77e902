/*
 * When run, sets up the notice frequency selector from the user's saved frequency.
 */
package app.settings2

import app.ui.binding.SettingsNoticeBinding
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.widget.TypeFaceFontView
import kotlin.jvm.internal.Ref

class NoticeFrequencyTask(
    frequencyTextView: TypeFaceFontView,
    val activity: NewsNotificationSettingsActivity, val user: User
) : Runnable {
    override fun run() {
        // This mutable int box starts at -1 and is handed on with the user, so whatever receives
        // it reads and updates the same value.
        val preSelNoticeFrequency = Ref.IntRef().apply { element = -1 }
        with(activity.binding as SettingsNoticeBinding) {
            // The stored frequency is shifted down by one for the selector, so noticeFreq 1 gives
            // index 0 and 0 gives -1.
            val index = (user.noticeFreq - 1)
            val request = com.facebook.internal.a0_2(user, preSelNoticeFrequency)
            fontView.initSelector(index, request)
        }
    }
}
