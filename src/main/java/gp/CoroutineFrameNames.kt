// Scrambled name of kotlin.coroutines.jvm.internal.CoroutineStackFrame (e_2), as ContinuationWrapper
// implements it (callerFrame).
package gp

typealias e_2 = kotlin.coroutines.jvm.internal.CoroutineStackFrame
