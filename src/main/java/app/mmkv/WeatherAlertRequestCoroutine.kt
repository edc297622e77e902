package app.mmkv

import app.api.NewsApi
import com.telrenia.android.localnews.weather.req.WeatherReq

// Request block that asks the given API for the weather alerts of a request
class WeatherAlertRequestCoroutine(val request: WeatherReq) : suspend (NewsApi) -> Any? {
    /**
     * Returns the raw API result. Exceptions propagate to the caller.
     */
    override suspend fun invoke(api: NewsApi): Any? {
        return api.getWeatherAlerts(request)
    }
}
