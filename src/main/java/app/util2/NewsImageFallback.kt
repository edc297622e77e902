package app.util2

import android.view.View
import android.widget.ImageView
import app.news.view.ClickEventType
import com.telrenia.android.localnews.model.News

/**
 * The single-image cover load (loadNewsImageOnlyV1) under the name and argument names the related
 * and grid lists call it by: icon shows the news type, listener hears a failed load.
 */
fun ImageView?.loadNewsImageFallback(
    icon: ImageView?,
    news: News?,
    listener: ((View, Any, ClickEventType) -> Unit)?
) = loadNewsImageOnlyV1(icon, news, listener)
