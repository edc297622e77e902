/*
 * Shows a dialog-style screen of five switches for the user's push notice types and saves them
 * when the screen pauses. createBinding builds the menu binding by hand, initViews fills each
 * switch from the current user's flags, and initData attaches one listener per switch, each given
 * this activity. settingsChanged is the shared flag: onPause saves through the view model only
 * when it is set, then clears it.
 */
package com.telrenia.android.localnews.ui.home

import app.api.UserManager
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.widget.MenuItemView
import app.ui.binding.MenuBinding
import homescreen.CommentNoticeSwitchListener
import homescreen.LikeContentSwitchListener
import homescreen.LikeNoticeSwitchListener
import app.news.home.NoticeViewModel
import homescreen.ReplyNoticeSwitchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import switchlisteners.ReferNoticeSwitchListener
import app.util2.NewsCoroutines.exceptionHandler as coroutineExceptionHandler

class NoticeSettingActivity : BaseDialogActivity<ViewBinding>() {
    /**
     * Read and cleared in onPause; while it is false, pausing sends nothing.
     */
    var settingsChanged = false
    /**
     * Made as a plain field, so each activity instance, including one recreated after a
     * configuration change, gets its own view model.
     */
    val viewModel = NoticeViewModel()

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_notice_setting, parent, false)
        val layout = view as ConstraintLayout
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.menu_push_comment_notice
        val itemOne = ViewBindings.findChildViewById<MenuItemView>(view, id)
        if (itemOne != null) {
            id = R.id.menu_push_like
            val itemTwo = ViewBindings.findChildViewById<MenuItemView>(view, id)
            if (itemTwo != null) {
                id = R.id.menu_push_like_content_notice
                val itemThree = ViewBindings.findChildViewById<MenuItemView>(view, id)
                if (itemThree != null) {
                    id = R.id.menu_push_refer
                    val itemFour = ViewBindings.findChildViewById<MenuItemView>(view, id)
                    if (itemFour != null) {
                        id = R.id.menu_push_reply
                        val itemFive = ViewBindings.findChildViewById<MenuItemView>(view, id)
                        if (itemFive != null) {
                            // The root cast above runs before any lookup. A layout whose root is
                            // not a ConstraintLayout therefore fails with ClassCastException, not
                            // with the missing-view message.
                            return MenuBinding(layout, itemOne, itemTwo, itemThree, itemFour, itemFive)
                        }
                    }
                }
            }
        }
        // For example, if itemThree's view is missing, id holds R.id.menu_push_like_content_notice
        // and that name is reported.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Comment_Push_Settings))

        // Hides the toolbar's right menu; this screen has no action there.
        toolbarBinding.actionRightMainMenu.isVisible = false

        (binding as MenuBinding).run {
            val user = UserManager.getUser()
            // With no user, the switches keep their layout defaults. Each flag maps 1 to checked,
            // and 0 or any other value leaves the switch off; for example, replyNotice = 2 shows
            // as unchecked.
            if (null != user) {
                itemTwo.switch.isChecked = user.likeNotice == 1
                itemFive.switch.isChecked =
                    user.replyNotice == 1
                itemFour.switch.isChecked =
                    user.referNotice == 1
                itemOne.switch.isChecked =
                    user.commentNotice == 1
                itemThree.switch.isChecked =
                    user.likeContentNotice == 1
            }
        }
    }

    /**
     * A CompoundButton calls its listener on setChecked only once a listener is attached. So if
     * initData runs after initViews, the states set there do not reach these listeners.
     */
    override fun initData() {
        (binding as MenuBinding).run {
            itemTwo.switch.setOnCheckedChangeListener(LikeNoticeSwitchListener(this@NoticeSettingActivity))
            itemFive.switch.setOnCheckedChangeListener(ReplyNoticeSwitchListener(this@NoticeSettingActivity))
            itemFour.switch.setOnCheckedChangeListener(
                ReferNoticeSwitchListener(
                    this@NoticeSettingActivity,
                    1
                )
            )
            itemOne.switch.setOnCheckedChangeListener(
                CommentNoticeSwitchListener(this@NoticeSettingActivity)
            )
            itemThree.switch.setOnCheckedChangeListener(LikeContentSwitchListener(this@NoticeSettingActivity))
        }
    }

    override fun onPause() {
        super.onPause()
        // The save runs on the IO dispatcher with the shared exception handler. The flag is
        // cleared right after the launch, before the save finishes.
        if (settingsChanged) {
            viewModel.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                viewModel.saveNoticeSettings()
            }
            settingsChanged = false
        }
    }

}
