/*
 * Wraps a function as a LiveData observer whose equality and hash come from that function, so two
 * wrappers around one function compare equal.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FragmentFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    /**
     * Any observer that is also a FunctionAdapter with an equal delegate counts as equal, not just
     * instances of this class.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) = function.invoke(t)
}
