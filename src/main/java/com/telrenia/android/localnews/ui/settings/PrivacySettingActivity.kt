/*
 * Lets the user set one value, interactInfoForSelf, to 0 or 1 through a pair of checkboxes.
 * initViews loads the stored user, or a blank User, and bindUser shows its value. Taps on two
 * overlay views edit the in-memory user and rebind; the user is sent on only in onStop.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewbinding.ViewBindings
import app.api.UserManager
import app.util2.setDebouncedClickListener
import app.ui.binding.CheckboxBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.User
import app.news.view.BaseDialogActivity

class PrivacySettingActivity : BaseDialogActivity<CheckboxBinding>() {

  var user: User? = null

  /**
   * 0 checks cb1 and clears cb2; any other value does the reverse, so exactly one box is checked.
   */
  fun bindUser(user: User) = with(binding as CheckboxBinding) {
    val interActSelf = user.interactInfoForSelf
    if (interActSelf == 0) {
      cb1.isChecked = true
      cb2.isChecked = false
    } else {
      cb1.isChecked = false
      cb2.isChecked = true
    }
  }

  override fun createBinding(container: ViewGroup?): CheckboxBinding {
    val view = layoutInflater.inflate(
        R.layout.activity_privacy_setting,
        container,
        false
    )
    // id holds the last id looked up, so the exception names the first missing view; ll_all and
    // ll_only must exist but are not kept.
    var id = R.id.cb_all
    val cb1 = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id)
    if (cb1 != null) {
      id = R.id.cb_only
      val cb2 = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id)
      if (cb2 != null) {
        id = R.id.ll_all
        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
          id = R.id.ll_only
          if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
            id = R.id.v_all
            val vAll = ViewBindings.findChildViewById<View>(view, id)
            if (vAll != null) {
              id = R.id.v_only
              val vOnly = ViewBindings.findChildViewById<View>(view, id)
              if (vOnly != null) {
                return CheckboxBinding(view as LinearLayout, cb1, cb2, vAll, vOnly)
              }
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  override fun initViews() {
    val title = getString(R.string.App_Setup_PrivacySetting)
    setToolbarTitle(title)
    toolbarBinding.actionRightMainMenu.visibility = View.GONE
    // The fallback means the click handlers always have a user to edit.
    user = UserManager.getUser() ?: User()
    user?.let { bindUser(it) }
  }

  override fun initData() {
    val checkboxBinding = binding as CheckboxBinding
    // Clicks go to the overlay views, not the checkboxes, and are debounced.
    checkboxBinding.vAll.setDebouncedClickListener { _ ->
      if (user != null) {
        user!!.interactInfoForSelf = 0
        bindUser(user!!)
      }
    }

    checkboxBinding.vOnly.setDebouncedClickListener { _ ->
      if (user != null) {
        user!!.interactInfoForSelf = 1
        bindUser(user!!)
      }
    }
  }

  override fun onStop() {
    super.onStop()
    // Runs on every stop, changed or not.
    user?.let { NewsNotificationSettingsActivity.NoticeSettingsUpdater.updateNoticeSettings(it) }
  }

  companion object {
    const val DEFAULT_CODE = 0
  }
}
