/*
 * Loads the news for the dialog's newsId from the local NewsDb into dialog.news, then logs a
 * Comment_Report analytics event whose ObjType parameter is the dialog's report type.
 */
package app.dialog

import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import news.repository.DbNewsRepository

class ReportCommentInitTask(private val dialog: ReportCommentDialog) {

    suspend operator fun invoke() {
        dialog.news = DbNewsRepository(NewsDb.get(dialog.requireContext())).getNewsByNewsId(dialog.newsId)
        AnalyticsReporter.reportEventWithParams(
            "Comment_Report",
            "ObjType",
            dialog.getReportType()
        )
    }

}
