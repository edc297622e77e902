/*
 * Writes a new comment count onto every cached news row for posts or discussions, and through
 * updatePushState for any other object type.
 */
package app.comment

import com.telrenia.android.localnews.model.ObjTypeEnum

suspend fun updateNewsCommentCount(
    objType: Int,
    viewModel: CommentListViewModel,
    newsId: Long,
    countNum: Int,
) {
    if (objType == ObjTypeEnum.Post.type || objType == ObjTypeEnum.Discuss.type) {
        val listNews = viewModel.repository.queryNewsList(newsId)
        // A null result means nothing is cached, so nothing is written.
        listNews?.forEach {
            it.showCommentCount = countNum
            viewModel.repository.insertOrUpdateNews(it)
        }
    } else {
        viewModel.repository.updatePushState(newsId, countNum)
    }
}
