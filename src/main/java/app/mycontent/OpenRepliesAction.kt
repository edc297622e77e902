/*
 * Click handler that opens RepliesListActivity for one UserContent from the hosting fragment's
 * activity, passing the content's objType, newsId and commentId.
 */
package app.mycontent

import android.content.Context
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import kotlin.Unit
import kotlin.jvm.functions.Function2

class OpenRepliesAction(val fragment: UserReactionAndPostFragment, val userContent: UserContent) :
    Function2<Int?, News?, Unit> {

    /**
     * Both arguments are ignored. The last start argument is 2 when the user id is 0L, otherwise 0.
     */
    override fun invoke(withdraw: Int?, news: News?) {
        fragment.apply {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this must run only while the fragment is attached.
            val context: Context = requireActivity()
            context.startActivity(
                RepliesListActivity.Navigator.createIntent(
                    context,
                    userContent.objType,
                    userContent.newsId,
                    userContent.commentId,
                    if (getUserId() == 0L) 2 else 0
                )
            )
        }
    }
}
