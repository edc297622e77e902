/*
 * Saves the state of MMKVNewsRepository.getNewsMediaCategoryFromNet, including the categories and
 * topCategories lists, while it is suspended. On resume it calls the method back with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import gp.ResultContinuationImpl as ContinuationImpl

class NewsMediaCategoryFromNetContinuation(
    val repository: MMKVNewsRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var categories: ArrayList<Any?>? = null
    var topCategories: ArrayList<Any?>? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        label = label or Integer.MIN_VALUE
        return repository.getNewsMediaCategoryFromNet(null, null, this)
    }

}
