/*
 * Suspends on PostActivity.awaitUploadAndFinish for the activity, and only after it returns
 * finishes the activity.
 */
package app.post

import com.telrenia.android.localnews.ui.post.PostActivity

class PostFinishCoroutine(
    private val activity: PostActivity
) {

    suspend fun run() {
        PostActivity.awaitUploadAndFinish(activity)
        activity.finish()
    }
}
