package logging

import android.util.Log

/** Writes the news a push carries to the log (null when the push holds none). */
object NewsLogger {

    @JvmStatic
    fun logNews(news: Any?) {
        Log.d("NewsLogger", news.toString())
    }
}
