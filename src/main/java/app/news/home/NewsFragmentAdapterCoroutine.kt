/*
 * Builds the home tab pager and then starts the news view model's background work. invokeSuspend
 * has no suspension point, so the whole setup runs in one synchronous call on whichever dispatcher
 * the caller chose. The view model job is launched without being awaited.
 */
package app.news.home

import app.notice.NoticeListenerAdapter
import app.ui.binding.NewsFragmentBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.ui.home.NewsFragment
import home.tabs.HomeTabAdapter
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import gp.ResultSuspendLambda as SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines

class NewsFragmentAdapterCoroutine(private val fragment: NewsFragment, completion: Continuation<Any?>?, private val binding: NewsFragmentBinding) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NewsFragmentAdapterCoroutine(fragment, completion as Continuation<Any?>, binding)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any {
        // Each invoke creates a fresh instance bound to p2 and runs it at once; create ignores the
        // scope value.
        return (create(p1, p2) as NewsFragmentAdapterCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any {
        fragment.tabAdapter = HomeTabAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = fragment.tabAdapter
        fragment.tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, NoticeListenerAdapter(fragment, 9))
        fragment.tabAdapter?.updateTabs(fragment.tabs)
        // attach needs the pager adapter assigned above and builds the tabs from it, so
        // selectTargetTab has to run after it.
        fragment.tabMediator?.attach()
        fragment.selectTargetTab()
        val viewModel = fragment.newsEventViewModel
        // This job runs on IO with the shared exception handler and belongs to the view model's
        // scope, not to this coroutine.
        viewModel.viewModelScope.launch(
            Dispatchers.IO + NewsCoroutines.exceptionHandler,
            block = NewsViewModelStartCoroutine(viewModel, null)
        )
        return Unit
    }
}
