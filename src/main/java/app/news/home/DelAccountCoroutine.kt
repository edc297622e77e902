/*
 * Sends the account deletion request and reports the outcome through MeViewModel.postLogoutResult:
 * false on error and true on any result, even a null one.
 */
package app.news.home

import app.api.ImmersiveReadRepository
import app.network.requestFlow
import app.retry.ExceptionFilter as j_2
import app.retry.RetryPolicy as k_2
import java.util.concurrent.CancellationException

class DelAccountCoroutine(val viewModel: MeViewModel) {
    suspend operator fun invoke() {
        ImmersiveReadRepository.doRequest(
            ImmersiveReadRepository.requestFlow { service ->
                service.delAccount()
            },
            k_2(true, object : j_2 {
                // Matches only cancellation exceptions for the retry policy.
                override fun filter(e: Throwable): Boolean = e is CancellationException
            }),
            error = { err ->
                viewModel.postLogoutResult(false)
            },
            result = {
                viewModel.postLogoutResult(true)
            })
    }
}
