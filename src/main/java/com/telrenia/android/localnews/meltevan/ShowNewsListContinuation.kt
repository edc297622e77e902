package com.telrenia.android.localnews.meltevan

import app.util2.BlockUserHelper
import com.telrenia.android.localnews.model.News

/**
 * Picks `limit` not-yet-shown news items for the widget and records them as shown; returns an
 * empty list if no attempt finds enough.
 */
class ShowNewsListContinuation(
	private val limit: Int
) {
	suspend operator fun invoke(): List<News> {
		val favoriteList = ArrayList<News>()
		var hasNewsData = false

		// take news not shown yet from the cache, reloading it from the network for up to three attempts
		val loadTopListRange = 1..3
		for (i in loadTopListRange) {
			if (hasNewsData) {
				break
			} else {
				favoriteList.clear()
			}

			// read not shown yet cache
			val cache = NewsMelteVanHelper.cache()
			var cacheData: Set<Long> = synchronized(cache.lock) {
				cache.cachedIds.toMutableSet().apply {
					removeAll(cache.shownIds)
				}
			}

			// On the last attempt, clearing shown ids lets already shown news be reused instead of
			// returning nothing.
			if (cacheData.size < limit && i == loadTopListRange.last) {
				// check fetched all and clear shown ids
				synchronized(cache.lock) {
					cache.shownIds.clear()
				}
				// then read again
				cacheData = synchronized(cache.lock) {
					cache.cachedIds.toMutableSet().apply {
						removeAll(cache.shownIds)
					}
				}
			}

			if (cacheData.size >= limit) {
				// read cache data from db, only show not shown item
				NewsMelteVanHelper.repository.db.newsDao().queryByIds(*cacheData.toLongArray())
					.filter {
						!BlockUserHelper.isNewsBlocked(it)
					}
					.distinctBy { it.newsId }
					.let {
						// Blocked or duplicate rows can leave fewer than `limit` items even when
						// enough ids were cached.
						if (it.size >= limit) {
							favoriteList.addAll(it.subList(0, limit))
							hasNewsData = true
						}
					}
			}
			if (!hasNewsData) {
				// retry load
				NewsMelteVanHelper.loadTopListFromNet()
			}
		}

		// update shown cache
		val cache = NewsMelteVanHelper.cache()
		val fetchData = favoriteList.map { it.newsId }
		runCatching {
			synchronized(cache.lock) {
				cache.shownIds.addAll(fetchData)
				// Keeps at most 100 shown ids, dropping them in the set's iteration order.
				if (cache.shownIds.size > 100) {
					val iterator = cache.shownIds.iterator()
					while (iterator.hasNext() && cache.shownIds.size > 100) {
						iterator.next()
						iterator.remove()
					}
				}
			}
			cache.save()
		}.onFailure {
			it.printStackTrace()
		}
		return favoriteList
	}

	/** invoke under the names the small and big news widgets call. */
	suspend fun run(): List<News> = invoke()

	companion object {
		suspend fun fetch(limit: Int): List<News> = ShowNewsListContinuation(limit)()
	}
}
