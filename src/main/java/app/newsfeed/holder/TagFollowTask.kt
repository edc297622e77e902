/*
 * Sends a follow or unfollow request for a list of tags and tells the user when a follow succeeds.
 * run suspends. The repository call runs on the caller's context, and only the UI work moves to
 * the main thread.
 */
package app.newsfeed.holder

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.follow.NewsTagRepository
import app.resource.StringRes
import app.util.ContextUtils
import app.util2.showToast
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TagFollowTask(
    private val tags: java.util.ArrayList<String>,
    private val followed: Boolean,
    private val holder: FollowTagViewHolder
) {
    // Toggles the follow state of the tags; after a newly followed tag, informs the user on the main thread
    suspend fun run(){
        // followed holds the state before the tap, so passing !followed asks for the opposite. A
        // false result ends the task silently.
        val result = NewsTagRepository.followTag(tags, !followed)
        if (!result) {
            return
        }
        withContext(Dispatchers.Main) {
            if (!followed) {
                val message = holder.binding.root.context.getString(StringRes.App_Me_Followed_Media)
                message.showToast()
                // The notice dialog appears only for the NewsDetail event and a context that
                // resolves to a FragmentActivity.
                if (holder.event == "NewsDetail") {
                    ContextUtils.getActivity(holder.binding.root.context)?.let { activity ->
                        if (activity is FragmentActivity) {
                            NoticePermissionTipDialogFragment().apply {
                                arguments = Bundle().apply { putInt("arg_type", 7) }
                            }.showDialog(activity.supportFragmentManager)
                        }
                    }
                }
            }
        }
    }
}
