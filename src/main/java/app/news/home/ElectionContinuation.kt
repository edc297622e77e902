/*
 * State object for NewsViewModel.getElection. When resumed, it stores the result, sets the top bit
 * of flags and calls getElection again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.news.home

import gp.ResultContinuationImpl as ContinuationImpl

class ElectionContinuation(
    val viewModel: NewsViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var savedInt: Int = 0
    var ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // 0x80000000.toInt() is Int.MIN_VALUE, so only the sign bit is added to flags.
        flags = flags or 0x80000000.toInt()
        return viewModel.getElection(0, this)
    }
}
