/*
 * Continuation for helper.w that keeps the widget class, application, widget manager, widget id
 * array, index and count across suspensions.
 */
package app.syvonex

import android.app.Application
import android.appwidget.AppWidgetManager
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import kotlin.coroutines.Continuation
import gp.ResultContinuationImpl as ContinuationImpl

class UpDataMelteVanContinuation<T : BaseWidgetProvider>(
    val helper: NewsMelteVanHelper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var widgetClass: Class<*>? = null
    var application: Application? = null
    var widgetManager: AppWidgetManager? = null
    var widgetIds: IntArray? = null
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrNull turns a failed Result into null instead of throwing.
        val extractedResult = result.getOrNull()

        this.result = extractedResult
        this.label = label or Int.MIN_VALUE

        // The value from w, which may be a suspension marker, goes straight back to whoever
        // resumed this.
        return helper.w(null, this)
    }
}
