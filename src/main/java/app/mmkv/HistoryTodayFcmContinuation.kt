/*
 * Keeps the state of MMKVNewsRepository.getHistoryTodayNewsForFcm across a suspension, including
 * the news, lang, code and cityKey values it saves. On resume it calls that method again with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mmkv

import com.telrenia.android.localnews.model.News
import gp.ResultContinuationImpl as ContinuationImpl

class HistoryTodayFcmContinuation(
    val repository: MMKVNewsRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var result: Any? = null
    var news: News? = null
    var lang: String? = null
    var code: String? = null
    var cityKey: Any? = null

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        this.result = o
        // Sets the sign bit of label; the low bits still hold the state number.
        label = label or Integer.MIN_VALUE
        return repository.getHistoryTodayNewsForFcm(null, null, this)
    }
}
