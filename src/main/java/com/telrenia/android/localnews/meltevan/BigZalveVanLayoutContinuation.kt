/*
 * Holds the suspended state of the companion's setBigZalveVanMelteVanLayout. When resumed,
 * invokeSuspend stores the result in data, flags label, and calls that five-parameter method again
 * with placeholder nulls and zero plus itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import kotlin.Result
import kotlin.coroutines.Continuation
import gp.ResultContinuationImpl as ContinuationImpl

class BigZalveVanLayoutContinuation(
	private val companion: BigZalveVanMelteVan.Companion,
	completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
	var data: Any? = null
	var label: Int = 0

	var appWidgetManager: AppWidgetManager? = null
	var appWidgetId: Int = 0

	public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
		this.data = `$result`
		// Only the sign bit is added, so label turns negative while keeping its lower bits.
		this.label = this.label or Int.MIN_VALUE
		// resume the companion's state machine with this continuation
		return (companion::setBigZalveVanMelteVanLayout as (Any?, Any?, Int, Any?, Continuation<Any?>) -> Any?)(
			null, null, 0, null, this
		)
	}
}
