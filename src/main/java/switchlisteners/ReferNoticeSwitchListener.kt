package switchlisteners

import android.widget.CompoundButton
import com.telrenia.android.localnews.ui.home.NoticeSettingActivity
import homescreen.storeNoticeFlag

/**
 * NoticeSettingActivity's "refer" (mention) notice switch, handed with kind 1, the only kind the
 * tree builds: as the screen's other switches (homescreen), a tap stores the user's referNotice.
 */
class ReferNoticeSwitchListener(private val activity: NoticeSettingActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (kind == 1) activity.storeNoticeFlag(button, checked) { user, v -> user.referNotice = v }
    }
}
