package data

import com.telrenia.android.localnews.model.NewsSession

/** The app's shared stores; readHistory records the news the user has read. */
object DataCenter {
    val readHistory: NewsSession by lazy { NewsSession.getInstance() }
}
