/*
 * Runs one of two actions picked by actionId, casting payload and target to the types that action
 * needs; a mismatched type makes invoke throw a ClassCastException.
 */
package app.post

import android.view.View
import app.settings2.LocationViewModel
import app.ui.binding.PostQuoteBinding
import com.telrenia.android.localnews.ui.post.PostActivity
import com.tencent.mmkv.MMKV

class PostActionRunner(
    private val actionId: Int,
    private val payload: Any,
    private val target: Any
) : () -> Any {

    // 0: accept the community guidelines; otherwise build a city paging source
    override fun invoke(): Any {
        return when (actionId) {
            0 -> {
                PostActivity.scrollIfNeeded(
                    binding = payload as PostQuoteBinding,
                    activity = target as PostActivity
                )
            }

            else -> {
                // Any actionId other than 0, negative ones included, takes this branch, so payload
                // must be a String and target a LocationViewModel.
                LocationViewModel.CityPagingSource(
                    payload as String,
                    (target as LocationViewModel).repository.value
                )
            }
        }
    }

    companion object {
        private fun PostActivity.PostLauncher.scrollIfNeeded(
            binding: PostQuoteBinding,
            activity: PostActivity
        ) {
            try {
                // Any exception here is caught and ignored, so the hint is still hidden and the
                // scroll still runs.
                MMKV.l().r("is_agree_community_guidelines", true)
            } catch (e: Exception) {
                e.toString()
            }
            binding.textOne.visibility = View.GONE
            activity.scrollToBottomIfNeeded()
        }
    }
}
