/*
 * Holds the suspended state of CommentListAdapter.addList; on resume it stores the result, sets
 * the label's sign bit, and re-enters addList with itself.
 */
package adapter

import gp.ResultContinuationImpl as ContinuationImpl

class AddListContinuation(val owner: CommentListAdapter, continuation: ContinuationImpl?) : ContinuationImpl(continuation) {
    var label: Int = 0
    var adapter: CommentListAdapter? = null
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return owner.addList(null, this)
    }
}
