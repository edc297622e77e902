package dialog

import android.os.Bundle
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment

/** Builds the update prompt for [UpdateVersion]: UpdateDialogFragment reads it from "version_info". */
object UpdateDialog {
    fun newInstance(version: UpdateVersion): UpdateDialogFragment {
        val dialog = UpdateDialogFragment()
        dialog.arguments = Bundle().apply { putParcelable("version_info", version) }
        return dialog
    }
}
