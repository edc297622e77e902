package app.splash

import app.task.cachedTasks
import com.telrenia.android.localnews.network.rsp.CurrencyInfo

/**
 * Coroutine body of SplashViewModel.loadUser
 * Creates a new CurrencyInfo
 */
suspend fun loadUserLambda() {
    val cacheData = cachedTasks
    // Returns Unit, so the created CurrencyInfo never reaches the caller.
    CurrencyInfo()
}
