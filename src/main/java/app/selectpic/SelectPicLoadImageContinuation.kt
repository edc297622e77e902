package app.selectpic

import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity

/**
 * Re-enters SelectPicActivity.loadImage when its suspension resumes.
 */
internal class SelectPicLoadImageContinuation(
    private val activity: SelectPicActivity
) {
    suspend fun run() {
        // Only delegates; any result or failure comes from loadImage itself.
        activity.loadImages()
    }
}
