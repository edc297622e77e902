package app.api

import app.api.ApiDispatcher
import com.telrenia.android.localnews.model.News

/**
 * cached starts null; callers must check it before use.
 */
object ImmersiveReadRepository : ApiDispatcher<NewsApi>(){
    var cached: NewsApi? = null

    override val errorHandler = NetworkErrorFilter()

    /** NewsApi.saveTemplateContentRead under the repository, as the short video player calls it. */
    fun saveTemplateContentRead(news: News, duration: Int) = api.saveTemplateContentRead(news, duration)
}
