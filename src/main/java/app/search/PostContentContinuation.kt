/*
 * Carries the outcome of a suspension back into SearchViewModel.postContent and re-enters it with
 * this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search

import com.telrenia.android.localnews.model.News
import kotlin.coroutines.Continuation
import gp.ResultContinuationImpl as ContinuationImpl

// Resumes SearchViewModel.postContent; ContinuationImpl is internal to the standard library.
class PostContentContinuation(
  val viewModel: SearchViewModel,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  var savedViewModel: SearchViewModel? = null
  var resultList: ArrayList<News>? = null
  var iterator: Iterator<News>? = null
  var position: News? = null
  var result: Any? = null
  var label: Int = 0
  public override fun invokeSuspend(outcome: Result<Any?>): Any? {
    this.result = outcome
    // Sets the sign bit of label while keeping its other bits. It then calls postContent with null
    // as the first argument and this object as the continuation.
    this.label = label or Int.MIN_VALUE
    return viewModel.postContent(null, this)
  }
}
