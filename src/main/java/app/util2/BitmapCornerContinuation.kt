/*
 * Keeps the context, last result and step label of a suspended ImageProcessor.loadBitmap call
 * between resumptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.util2

import android.content.Context
import kotlin.coroutines.Continuation
import gp.ResultContinuationImpl as ContinuationImpl

internal class BitmapCornerContinuation(
    private val owner: ImageProcessor,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var context: Context? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets the top bit and keeps the step bits. loadBitmap is
        // re-entered with zero and null arguments, so its state comes from this object.
        this.label = this.label or Int.MIN_VALUE
        return owner.loadBitmap(0, 0, 0, null, this, null)
    }
}
