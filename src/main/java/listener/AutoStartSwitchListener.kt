package listener

import android.widget.CompoundButton
import com.telrenia.android.localnews.ui.settings.PermissionManagerActivity

// GUESS: the tree holds no body for this; only its call site (the full-screen notice row's switch).
class AutoStartSwitchListener(val activity: PermissionManagerActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}
}
