/*
 * Adds the two byte counts, keeps them in its fields and formats the total as a readable size
 * string using the application context.
 */
package app.news.home

import android.text.format.Formatter
import com.telrenia.android.localnews.NewsApplication

class CacheSizeFormatter {
    var dirSize: Long = 0;
    var extraSize: Long = 0;
    suspend operator fun invoke(dirSize: Long , extraSize: Long): String {
        this.dirSize = dirSize
        this.extraSize = extraSize

        return Formatter.formatFileSize(
            NewsApplication.getApplication(),
            this.dirSize + this.extraSize
        )
    }
}
