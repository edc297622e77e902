/*
 * Supplies an object chosen by actionType: 0 builds a new CityListAdapter from the activity and
 * its resultMode, and any other value shows the loading dialog and returns Unit. Callers must cast
 * the Any? result themselves.
 */
package app.settings2

import adapter.CityListAdapter
import com.telrenia.android.localnews.ui.settings.CitySearchActivity

class CitySearchSupplier(private val activity: CitySearchActivity, private val actionType: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (actionType) {
            0 -> {
                with(activity) {
                    return CityListAdapter(false, this, resultMode)
                }
            }
            else -> {
                with(activity) {
                    loadingDialog.showDialog(supportFragmentManager)
                    return Unit
                }
            }
        }
    }
}
