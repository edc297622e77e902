/*
 * Declares Room access to reading_reports: an insert that replaces a conflicting row, and a lookup
 * of one row by news id that returns null when none matches.
 */
package app.news.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrenia.android.localnews.model.ReadingReports

@Dao
interface ReadingReportsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReport(report: ReadingReports)

    @Query("select * from reading_reports where news_id = :newsId limit 1")
    suspend fun findReportByNewsId(newsId: Long): ReadingReports?
}
