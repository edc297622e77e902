/*
 * Turns a click on a crime-type popup row into a category change: the row's top category is logged
 * to analytics, and a new one is stored in selectedCategory, shown in tvCrimeType and reloaded via
 * loadData.
 */
package app.zalvevan

import com.telrenia.android.localnews.network.req.CrimeTopCategory
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import kotlin.jvm.internal.Ref
import app.util2.AnalyticsReporter
import app.zalvevan.CrimeMapLabels.topCategoryLabels

inline fun ZalveVanActivity.crimeTypeClick(
    useLocalizedNames: Ref.BooleanRef,
    categories: ArrayList<CrimeTopCategory>
) = { position: Int, _: String ->
    categories[position].let {
        val topCategory = it.topCategory
        var crimeName = it.name
        AnalyticsReporter.reportEventWithParams("CrimeMap_Type_Click", "Event", topCategory)
        // Clicking the current category again still logs the event but skips the reload.
        if (selectedCategory != topCategory) {
            selectedCategory = topCategory
            if (useLocalizedNames.element) {
                // A top category missing from topCategoryLabels gives an empty title, not the
                // row's name.
                crimeName = topCategoryLabels[topCategory]?.let { id -> getString(id) } ?: ""
            }
            binding.tvCrimeType.text = crimeName
            loadData()
        }
    }
}

/** The crime type popup's item click (RepliesListModel builds it): crimeTypeClick of the activity. */
class CrimeTypeClickHandler(
    private val categories: ArrayList<CrimeTopCategory>,
    private val useLocalizedNames: Ref.BooleanRef,
    private val activity: ZalveVanActivity
) : (Int, String) -> Unit {
    override fun invoke(position: Int, name: String) {
        activity.crimeTypeClick(useLocalizedNames, categories)(position, name)
    }
}
