package com.telrenia.android.localnews.meltevan

import app.api.NewsApi
import app.api.UserManager
import app.util2.DateUtils
import com.telrenia.android.localnews.network.req.ForWidgetReq

class LoadTopListFromNetContinuation(
	private val collector: NewsApi
){
	suspend operator fun invoke() : Any {
		val cache = NewsMelteVanHelper.cache()
		var cityKey = ""
		// the cached city key is only reused on the day it was loaded
		if (DateUtils.isSameDay(cache.loadTime, System.currentTimeMillis())) {
			// On another day the key stays empty, so the cached ids get dropped.
			cityKey = cache.cityKey
		}

		// without a city key the cached ids are dropped
		if (cityKey.isEmpty()) {
			synchronized(cache.lock) {
				// Saved before the request, so the cleared ids persist even if the network call
				// fails.
				cache.cachedIds.clear()
			}
			cache.save()
		}

		val req = ForWidgetReq(
			cityName = cityKey,
			adminName = UserManager.getUser()?.userCityShow ?: ""
		)

		return collector.getWidgetNews(req)
	}
}
