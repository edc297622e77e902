package app.util2

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BlockPopResultListener(
    private val blockId: Long,
    private val fragment: Fragment,
    private val resultTag: String,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing "result" key reads as 0, which equals RESULT_CANCELED, so nothing is blocked.
        val res = result.getInt("result")
        if (res == Activity.RESULT_OK) {
            //user confirm block someone
            AnalyticsReporter.reportEventWithParams(
                "BlockPop_Yes_Click",
                "From",
                resultTag
            )
            // The block runs in the fragment's lifecycle scope, so it is cancelled if the
            // fragment is destroyed first.
            fragment.lifecycleScope.launch {
                BlockUserHelper.blockUser(blockId)
            }
        }
    }
}
