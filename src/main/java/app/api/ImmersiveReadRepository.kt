package app.api

import app.api.ApiDispatcher

/**
 * cached starts null; callers must check it before use.
 */
object ImmersiveReadRepository : ApiDispatcher<NewsApi>(){
    var cached: NewsApi? = null

    override val errorHandler = NetworkErrorFilter()
}
