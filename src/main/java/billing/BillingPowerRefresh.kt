package billing

import app.util2.NewsCoroutines
import kotlinx.coroutines.launch

/**
 * The billing client's power refresh in the form its callers write, `BillingClientWrapper.query(1,
 * callback)` (after a login in app.util2.thirdLoginContinuation): the user's power is asked of the
 * server again (RefreshPowerCoroutine) and the callback hears whether that succeeded. GUESS: the
 * tree has no body for this call; RefreshPowerCoroutine is the billing part's one job that answers a
 * Boolean callback, and kind 1 is the only kind any caller passes.
 */
fun BillingClientWrapper.query(kind: Int, callback: (Boolean) -> Unit) {
    NewsCoroutines.ioScope.launch { RefreshPowerCoroutine(callback)() }
}
