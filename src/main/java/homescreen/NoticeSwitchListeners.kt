package homescreen

import android.widget.CompoundButton
import app.api.UserManager
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.home.NoticeSettingActivity

/**
 * The switches of NoticeSettingActivity, one per interaction notice flag of the saved user. A tap
 * (not the programmatic isChecked of initViews, which runs before they are attached) stores 1 or 0
 * in the user's flag, saves the user and marks the screen changed; NoticeSettingActivity.onPause
 * then sends the flags (NoticeViewModel.saveNoticeSettings).
 */
internal fun NoticeSettingActivity.storeNoticeFlag(button: CompoundButton, checked: Boolean, set: (User, Int) -> Unit) {
    if (!button.isPressed) return
    val user = UserManager.getUser() ?: return
    set(user, if (checked) 1 else 0)
    UserManager.updateUser(user)
    settingsChanged = true
}

class LikeNoticeSwitchListener(private val activity: NoticeSettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) =
        activity.storeNoticeFlag(button, checked) { user, v -> user.likeNotice = v }
}

class ReplyNoticeSwitchListener(private val activity: NoticeSettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) =
        activity.storeNoticeFlag(button, checked) { user, v -> user.replyNotice = v }
}

class CommentNoticeSwitchListener(private val activity: NoticeSettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) =
        activity.storeNoticeFlag(button, checked) { user, v -> user.commentNotice = v }
}

class LikeContentSwitchListener(private val activity: NoticeSettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) =
        activity.storeNoticeFlag(button, checked) { user, v -> user.likeContentNotice = v }
}
