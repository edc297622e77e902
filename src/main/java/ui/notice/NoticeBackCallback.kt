package ui.notice

import androidx.activity.OnBackPressedCallback

import com.telrenia.android.localnews.ui.me.notice.NoticeActivity

/**
 * Enabled from construction, so it takes every back press for this activity.
 */
class NoticeBackCallback(private val activity: NoticeActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The activity's back handling runs before finish, so the screen always closes. It is the
        // base's returnToMainActivity, as HotNewsActivity's BackPressHandler runs it.
        activity.returnToMainActivity()
        activity.finish()
    }
}
