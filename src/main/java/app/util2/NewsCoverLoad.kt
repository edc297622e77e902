package app.util2

import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.telrenia.android.localnews.model.News

/** The push card's cover retry (loadCoverImage) in the argument order HotCommentNewsPushActivity calls it. */
fun loadNewsImage(news: News, view: ImageView?, scope: LifecycleCoroutineScope) = view.loadCoverImage(scope, news)
