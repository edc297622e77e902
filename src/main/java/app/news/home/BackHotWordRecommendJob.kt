/*
 * Shows one stored hot-word news row on the home screen, or asks for recommendations when no row
 * is usable. Both jobs read the rows returned by deleteByScreenStatus(0), drop those from blocked
 * users, take the first row, update its counts and post it to hotWordsLiveData. The outer job
 * holds vm.deepLinkMutex the whole time. When its list is empty, it launches
 * RequestRecommendCoroutine, and that coroutine's callback runs the nested retry job, which
 * repeats the lookup once, without the lock and without trimming the table.
 */
package app.news.home

import androidx.lifecycle.viewModelScope
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class BackHotWordRecommendJob(private val vm: NewsViewModel) {

    suspend fun run() {
        // The whole read, pick and mark sequence holds the hot-word mutex so two runs cannot
        // interleave on the same rows.
        vm.deepLinkMutex.withLock {
            val db = vm.db.hotWordNewsDao()
            val news = db.deleteByScreenStatus(0).filter {
                !BlockUserHelper.isNewsBlocked(it)
            }
            if (news.isEmpty()) {
                // Nothing usable stored yet: request recommendations, then look up the local table again
                val onLoaded: () -> Unit = {
                    vm.viewModelScope.launch { BackHotWordRetryJob(vm).run() }
                }
                vm.viewModelScope.launch(
                    Dispatchers.IO + NewsCoroutines.exceptionHandler,
                    block = RequestRecommendCoroutine(onLoaded, vm)
                )
            } else {
                val i = 0
                val hotWords = news[i]
                db.updateNewsCounts(hotWords.newsId)
                vm.hotWordsLiveData.postValue(hotWords)
                // Trims the table after posting: with 1001 rows the whole table is cleared, not
                // only the excess.
                if (db.getCount() > 1000) db.clear()
            }
        }
    }

    class BackHotWordRetryJob(private val vm: NewsViewModel) {

        suspend fun run() {
            val db = vm.db.hotWordNewsDao()
            val news = db.deleteByScreenStatus(0).filter {
                !BlockUserHelper.isNewsBlocked(it)
            }

            if (news.isNotEmpty()) {
                val index = 0
                val hotWords = news[index]
                db.updateNewsCounts(hotWords.newsId)
                vm.hotWordsLiveData.postValue(hotWords)
            }
        }
    }

}
