package app.news.home

import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadCommentLikeSuccess
import com.telrenia.android.localnews.ui.home.MeFragment

/**
 * i 0 handles UpLoadCommentLikeSuccess, any other value FavorNewsEvent; a payload of the wrong
 * type throws ClassCastException.
 */
class MeFragmentFavorEventHandler(private val f: MeFragment, private val i: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when(i) {
            0 -> {
                it as UpLoadCommentLikeSuccess
                f.forceUpdate2 = true
            }
            else -> {
                it as FavorNewsEvent
                f.refreshFavor()
            }
        }
        return Unit
    }
}
