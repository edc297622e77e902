package app.api

/**
 * The client of the app's server (NewsApi). Its address is the setting
 * ApiDispatcher.BASE_URL_SETTING, read when the service is made.
 */
object ApiClient : ApiDispatcher<NewsApi>()
