/*
 * Shows a small action sheet for one notice, offering to switch its notifications on or off or to
 * delete it. initData sets the mute row's icon and label from the notice's current state. Each
 * action row dismisses the dialog and then calls its callback with the notice given to the
 * constructor, while tapping the root content only dismisses.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.SettingsBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class NoticeListMoreDialog(
    val notice: Notice,
    val onMuteClick: (Notice) -> Unit,
    val onDelClick: (Notice) -> Unit
) : BaseBindingDialogFragment<ViewBinding>() {
    /**
     * Left empty; all view setup happens in initData.
     */
    override fun initView() {
    }

    override fun initData() {
        val binding = binding as SettingsBinding? ?: return
        // The row offers the opposite of the current state: open notifications get the cancel
        // label, closed ones get the label to turn them on.
        if (notice.isOpenNotify()) {
            binding.ivMute.setImageResource(DrawableIds.icon_notice2)
            binding.tvMute.setText(StringRes.App_Content_Cancel_Push)
        } else {
            binding.ivMute.setImageResource(DrawableIds.icon_notice)
            binding.tvMute.setText(StringRes.App_Content_Push)
        }
        // Closes the dialog without calling either callback.
        binding.clRootContent.setDebouncedClickListener {
            dismissAllowingStateLoss()
        }
        binding.llMute.setDebouncedClickListener {
            dismissAllowingStateLoss()
            // Runs after the dismiss request, so the callback cannot rely on the dialog still
            // being shown.
            onMuteClick.invoke(notice)
        }
        binding.llDel.setDebouncedClickListener {
            dismissAllowingStateLoss()
            onDelClick.invoke(notice)
        }
    }

    /**
     * Inflated without a parent, so the root gets no layout params from a container.
     */
    override fun createBinding(): ViewBinding {
        return SettingsBinding.inflate(LayoutInflater.from(context), null, false)
    }
}
