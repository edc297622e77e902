/*
 * Suspend task that ignores its scope and has DbNewsRepository sync push records, passing the
 * constructor's expiry in milliseconds.
 */
package app.push2

import kotlinx.coroutines.CoroutineScope
import news.repository.DbNewsRepository

class NoInterestedPushCacheTask(private val expireMillis: Long) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        DbNewsRepository.syncPushRecords(expireMillis)
    }

}
