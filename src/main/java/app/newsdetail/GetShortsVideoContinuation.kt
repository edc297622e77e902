/*
 * Holds the suspended state of NewsDetailViewModel.loadShortsVideos, with the label and fields
 * keeping its locals across suspension points. Each resumption stores the incoming result, marks
 * the label, and calls loadShortsVideos again with this object so it can continue from the
 * recorded label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.newsdetail

import com.telrenia.android.localnews.model.News
import gp.ResultContinuationImpl as ContinuationImpl

class GetShortsVideoContinuation(
    val owner: NewsDetailViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var label: Int = 0
    var viewModel: NewsDetailViewModel? = null
    var ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    var error: Exception? = null
    var list: List<*>? = null
    var iterator: Iterator<*>? = null
    var news: News? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // high bit marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return NewsDetailViewModel.loadShortsVideos(owner, this)
    }
}
