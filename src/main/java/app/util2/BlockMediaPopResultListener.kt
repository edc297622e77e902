/*
 * Handles the result of a block confirmation dialog. A "result" of RESULT_OK logs a
 * BlockPop_Yes_Click event from MediaDetail, then calls blockMediaApi for mediaId in the
 * activity's lifecycleScope. Any other result is ignored, and so is requestKey.
 */
package app.util2

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BlockMediaPopResultListener(
    val fragment: FragmentActivity,
    val mediaId: Int,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (bundle.getInt("result") == Activity.RESULT_OK) {
            AnalyticsReporter.reportEventWithParams("BlockPop_Yes_Click", "From", "MediaDetail")
            fragment.lifecycleScope.launch {
                BlockUserHelper.blockMediaApi(mediaId)
            }
        }
    }
}
