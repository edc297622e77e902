/*
 * Fills the fragment's news field with the stored news for the fragment's news id.
 */
package app.comment

import com.telrenia.android.localnews.ui.comment.CommentListFragment
import news.repository.DbNewsRepository

//评论列表初始化newsBean
class CommentListInit(private val fragment: CommentListFragment) {
    suspend operator fun invoke() {
        fragment.news = DbNewsRepository.INSTANCE.getNewsByNewsId(fragment.newsId)
    }
}
