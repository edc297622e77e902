package app.notice

import app.ui.binding.FragmentNoticeBinding
import com.telrenia.android.localnews.ui.home.NoticeFragment

/**
 * The delayed action that NoticeActivity posts to the notice pager for a video push (its import
 * named it l_2): shows the video tab, the pager's second page.
 */
// GUESS: the tree holds no body for this; only its call site
class VideoPushAction(private val fragment: NoticeFragment, private val newsId: Long) : Runnable {
    override fun run() {
        (fragment.binding as FragmentNoticeBinding?)?.pager?.setCurrentItem(1, false)
    }
}
