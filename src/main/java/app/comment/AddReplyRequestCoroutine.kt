/*
 * Sends the reply form arguments through NewsApi.replyComment and returns its BaseResponse
 * untouched for the caller to inspect.
 */
package app.comment

import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.comment.AddReply

class AddReplyRequestCoroutine(val args: HashMap<String, String>) {
    suspend operator fun invoke(api: NewsApi): BaseResponse<AddReply> {
        return api.replyComment(args)
    }
}
