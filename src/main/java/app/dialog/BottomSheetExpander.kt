/*
 * Shows a bottom sheet dialog fully expanded: on show, it casts the dialog to BottomSheetDialog,
 * finds the Material sheet view and sets its behavior to expanded, doing nothing if that view is
 * absent.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetExpander : DialogInterface.OnShowListener {
    override fun onShow(it: DialogInterface?) {
        val bottomSheet = (it as BottomSheetDialog).findViewById<View>(
            R.id.design_bottom_sheet
        )
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
