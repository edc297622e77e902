/*
 * Routes two MeFragment event callbacks through one function object. When i is 0, a comment-like
 * upload success sets forceUpdate2; any other i handles a favourite change.
 */
package app.news.home

import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadCommentLikeSuccess
import com.telrenia.android.localnews.ui.home.MeFragment

class MeFragmentFavorEventHandler(private val f: MeFragment, private val i: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when(i) {
            0 -> {
                // A payload of any other type throws ClassCastException.
                it as UpLoadCommentLikeSuccess
                f.forceUpdate2 = true
            }
            else -> {
                it as FavorNewsEvent
                // MeFragment's own step for a favourite change (its FavorNewsEvent observer's).
                f.bindUser()
            }
        }
        return Unit
    }
}
