package app.splash

import kotlinx.coroutines.flow.FlowCollector

/**
 * Catch handler of SplashViewModel.loadUserInfo
 * Error handler: posts true to splashReady when an exception occurs
 */
suspend fun loadUserInfoErrorLambda(collector: FlowCollector<*>, e: Throwable, viewModel: SplashViewModel) {
    // The error is neither rethrown nor logged, and the splash continues whatever e is.
    viewModel.splashReady.postValue(true)
}
