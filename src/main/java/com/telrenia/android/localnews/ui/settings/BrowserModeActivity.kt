/*
 * Lets the user choose between browser mode 0 and mode 2, keeping the choice in MMKV under
 * "browser_mode_key". loadBrowserMode produces the starting value, turning a stored 1 or any MMKV
 * failure into 0. initViews shows that value. Each click in initData sets the mode field, stores
 * the new value under the same key, and refreshes the selection and description.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.BrowserModeBinding
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import app.news.view.BaseDialogActivity
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

class BrowserModeActivity : BaseDialogActivity<BrowserModeBinding>() {

    companion object BrowserModeStore {
        /**
         * Example: a stored 2 is returned as is, while a stored 1 is rewritten through o(0, ...)
         * and 0 is returned. If the first MMKV call throws, 0 is returned. The result is never 1.
         */
        fun loadBrowserMode(): Int {
            var mode = 0

            try {
                mode =
                    MMKV.l().f(0, "browser_mode_key")

            } catch (e: Exception) {
                e.toString()
                mode = 0
            }
            // Mode 1 is no longer offered; reset it to the default
            if (mode == 1) {
                // A failure here is swallowed and 0 is still returned, so the next load meets the
                // stored 1 again and repeats the rewrite.
                try {
                    MMKV.l().o(
                        0,
                        "browser_mode_key"
                    )
                } catch (e: Exception) {
                    e.toString()
                }
                mode = 0
            }
            return mode
        }
    }

    var mode: Int = 0

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Menu_Browser_Mode))
        AnalyticsReporter.reportEvent("Sum_ReadMode_Show")
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        // The mode must be loaded before updateModeSelection runs, or the screen would show the
        // field's initial 0 instead of the stored value.
        mode = BrowserModeStore.loadBrowserMode()
        updateModeSelection(mode)
    }

    override fun createBinding(parent: ViewGroup?): BrowserModeBinding {
        val view = layoutInflater.inflate(R.layout.activity_browser_mode, parent, false)
        var id = R.id.big_mode
        val bigMode = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (bigMode != null) {
            id = R.id.browser_desc
            val browserDesc = ViewBindings.findChildViewById<TextView>(view, id)
            if (browserDesc != null) {
                id = R.id.browser_title
                // browser_title, like select_content below, is only checked for presence and is
                // not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.iv_big
                    val ivBig = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivBig != null) {
                        id = R.id.iv_no
                        val ivNo = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (ivNo != null) {
                            id = R.id.no_mode
                            val noMode = ViewBindings.findChildViewById<LinearLayout>(view, id)
                            if (noMode != null) {
                                id = R.id.select_content
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                    id = R.id.tv_big
                                    val tvBig = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvBig != null) {
                                        id = R.id.tv_no
                                        val tvNo = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvNo != null) {
                                            return BrowserModeBinding(
                                                view as ConstraintLayout,
                                                bigMode,
                                                browserDesc,
                                                ivBig,
                                                ivNo,
                                                noMode,
                                                tvBig,
                                                tvNo
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the lookup that failed, so the exception names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        // Both handlers follow the same order: set the field, store the value, then redraw from
        // the field. If the store call throws, the redraw does not happen.
        binding.bigMode.setDebouncedClickListener {
            mode = 0
            MMKV.l()
                .o(0, "browser_mode_key")
            updateModeSelection(mode)
        }
        binding.noMode.setDebouncedClickListener {
            mode = 2
            MMKV.l()
                .o(
                    2,
                    "browser_mode_key"
                )
            updateModeSelection(mode)
        }
    }

    /**
     * Mode 2 selects ivNo and tvNo, mode 1 clears all four, and any other value, 0 included,
     * selects ivBig and tvBig.
     */
    fun updateModeSelection(newMode: Int) {
        when (newMode) {
            1 -> {
                binding.ivBig.isSelected = false
                binding.tvBig.isSelected = false
                binding.ivNo.isSelected = false
                binding.tvNo.isSelected = false
            }

            2 -> {

                binding.ivBig.isSelected = false
                binding.tvBig.isSelected = false
                binding.ivNo.isSelected = true
                binding.tvNo.isSelected = true
            }

            else -> {
                binding.ivBig.isSelected = true
                binding.tvBig.isSelected = true
                binding.ivNo.isSelected = false
                binding.tvNo.isSelected = false
            }
        }
        // Only 0 and 2 set the description. Any other value keeps the previous text, so 5 selects
        // the big option but leaves whatever description was shown last.
        when (newMode) {
            0 -> {
                binding.browserDesc.text =
                    getString(R.string.App_WatchingPicture)
            }

            2 -> {
                binding.browserDesc.text =
                    getString(R.string.App_WatchingNonePicture)
            }
        }
    }
}
