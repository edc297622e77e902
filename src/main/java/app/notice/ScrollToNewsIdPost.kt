/*
 * Posts a ScrollRunnable carrying the index onto the push list's view queue; a missing binding
 * does nothing, and any error is printed instead of thrown.
 */
package app.notice

import app.ui.binding.FragmentPushNewsBinding
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment

internal fun PushNewsFragment.scrollToNewsIdPost(index: Int) {
    try {
        val binding = this.binding as FragmentPushNewsBinding?
        binding?.list?.post(
            ScrollRunnable( this, index)
        )
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
