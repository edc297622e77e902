/*
 * Callback that, for kind 0, merges a comment list into the news detail list through
 * NewsDetailListUpdater; otherwise it runs blockMediaFilterCoroutine for a BlockMediaEvent.
 */
package app.newsdetail

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import kotlinx.coroutines.launch

internal class FragmentEventHandler(
    private val fragment: BaseNewsContentFragment<*>,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit =
        when (kind) {
            0 -> {
                val comments = p1 as List<CommentModel>
                val adapter = fragment.adapter
                if (adapter != null) {
                    // Unlike the block branch, this uses the fragment's own lifecycle scope, which
                    // lasts until the fragment is destroyed; comments are dropped when there is no
                    // adapter.
                    fragment.lifecycleScope.launch {
                        NewsDetailListUpdater(adapter, fragment, comments).run()
                    }
                }
                Unit
            }
            else -> {
                val event = p1 as BlockMediaEvent
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    blockMediaFilterCoroutine(fragment, event)
                }
                Unit
            }
        }
}
