/*
 * Carries the categories list of MMKVNewsRepository.getNewsMediaCategoryList across a suspension.
 * When resumed, it calls that method again with false and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class NewsMediaCategoryListContinuation(
    val repository: MMKVNewsRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var categories: ArrayList<Any?>? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        // Sets the sign bit; the low bits still hold the state.
        label = label or Integer.MIN_VALUE
        return repository.getNewsMediaCategoryList(false, this)
    }

}
