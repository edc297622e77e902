/*
 * Stores the fetched report on the dialog before switching to Dispatchers.Main to run
 * CrimeMapLoadingDoneCoroutine, so the report is already set when loading is marked done.
 */
package app.dialog

import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrimeMapReportCoroutine(
    val dialog: DeeplinkCrimeMapDialog,
) : suspend (QueryCityReportResp) -> Unit {
    override suspend fun invoke(report: QueryCityReportResp) {
        dialog.cityReport = report
        withContext(Dispatchers.Main, CrimeMapLoadingDoneCoroutine(dialog))
    }
}
