package app.api

import apiclient.ApiDispatcher

/**
 * cached starts null; callers must check it before use.
 */
object ImmersiveReadRepository : ApiDispatcher<NewsApi>(){
    var cached: NewsApi? = null
}
