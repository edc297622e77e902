package adapter

import android.view.View
import android.widget.ImageView
import app.news.view.ClickEventType
import app.util2.loadNewsImage
import com.telrenia.android.localnews.model.News

/**
 * The news cover load in the top-level form the list adapters call (TrendAdapter by name,
 * PushHistoryAdapter by position): app.util2's loadNewsImage on [view], with the second cover view
 * and the content-type icon ([pageData], [source]) and the row's load-failure callback ([value]).
 */
fun loadNewsImage(
    view: ImageView?,
    pageData: ImageView?,
    source: ImageView?,
    news: News?,
    value: ((View, Any, ClickEventType) -> Any?)?
) = view.loadNewsImage(pageData, source, news, value?.let { callback -> { v, any, event -> callback(v, any, event); Unit } })
