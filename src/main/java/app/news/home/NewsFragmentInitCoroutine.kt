/*
 * Loads the news fragment's tabs, then switches to the main dispatcher to run
 * NewsFragmentAdapterCoroutine, and resumes here when that finishes. label holds the state: 0 for
 * a fresh start, 1 after the main-thread step. Any other value throws.
 */
package app.news.home

import app.ui.binding.NewsFragmentBinding
import com.telrenia.android.localnews.ui.home.NewsFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import gp.ResultSuspendLambda as SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.NewsCoroutines

class NewsFragmentInitCoroutine(private val fragment: NewsFragment, completion: Continuation<Any?>?, private val binding: NewsFragmentBinding) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NewsFragmentInitCoroutine(fragment, completion as Continuation<Any?>, binding)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as NewsFragmentInitCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // A failed starting Result is rethrown before any work begins.
                result.getOrThrow()
                NewsFragment.loadTabs(fragment)
                val exceptionHandler = NewsCoroutines.exceptionHandler
                val mainDispatcher = Dispatchers.Main
                // Adding the shared exception handler to the main dispatcher makes the UI setup
                // run on the main thread.
                val context = exceptionHandler + mainDispatcher
                val configHomeTabCoroutine = NewsFragmentAdapterCoroutine(fragment, null, binding)
                // label moves to 1 before the start, so a later resume enters the second branch
                // instead of repeating loadTabs.
                label = 1
                // The adapter coroutine is a suspend lambda; run it on the main dispatcher and resume here afterwards
                @Suppress("UNCHECKED_CAST")
                val block = configHomeTabCoroutine as suspend CoroutineScope.() -> Any?
                val switchContext: suspend () -> Any? = { withContext(context, block) }
                // If the block suspends, this object is its completion and the suspension marker
                // is passed up. Otherwise execution falls through and returns Unit at once.
                if (switchContext.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Rethrows any failure from the main-thread step; its value is discarded.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
