package app.splash

import kotlinx.coroutines.delay

/**
 * Coroutine body of SplashViewModel.loadUser
 * Waits nine seconds, then marks the splash as ready
 */
suspend fun delayedPostLambda(viewModel: SplashViewModel) {
    delay(9000L)

    // postValue works from any thread, and observers receive it on the main thread.
    viewModel.splashReady.postValue(true)
}
