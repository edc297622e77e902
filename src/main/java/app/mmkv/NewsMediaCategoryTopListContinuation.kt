/*
 * Carries topCategories for MMKVNewsRepository.getNewsMediaCategoryTopList across a suspension. On
 * resume it stores the result and calls the method again with false and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class NewsMediaCategoryTopListContinuation(
    val repository: MMKVNewsRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var topCategories: ArrayList<Any?>? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.getNewsMediaCategoryTopList(false, this)
    }

}
