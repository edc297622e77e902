package callback

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.notice.NoticeManager

// GUESS: the tree holds no body for this; only its call site (NoticeManager, which marks the
// notification settings open before it launches them)
/** The return from the notification settings NoticeManager opened: they are no longer open. */
class NoticeResultCallback(
    private val fragment: Fragment,
    private val manager: NoticeManager<*>
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        AppState.isOpeningSettings = false
    }
}
