package callbacks

import app.event.Dismissible
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity

/**
 * The dismiss listener of the camera permission dialog the picture screen shows after a permanent
 * camera denial (work.data.AdCallbackAdapter). GUESS: the tree holds no body; the dialog opens the
 * app's settings itself and closes on its own, and the picture screen stays as it is.
 */
class CameraDialogCallback(private val activity: SelectPicActivity) : Dismissible {
    override fun dismiss() {
    }
}
