/*
 * Shows and saves the offline-download settings: a Wi-Fi switch, a delete-after-read switch and a
 * radio group for how many articles to fetch, all kept in the default MMKV store. initViews copies
 * the stored values into the views, and initListener writes each change back under the same keys,
 * so both sides must use the same keys and the same count mapping. createBinding inflates the
 * layout and looks up every required view by id. The download button starts Offline.download, and
 * an OfflineEvent with state 2 shows the bottom view.
 */
package com.telrenia.android.localnews.ui.news.offline

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.news.view.BaseBindingActivity
import com.telrenia.android.localnews.core.eventbus.OfflineEvent
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import databinding.OfflineSettingBinding
import eventbus.EventBusProvider as EventBusHolder
import eventbus.EventBusCore as EventSubscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util2.AnalyticsReporter as AppConfig
import app.util2.setDebouncedClickListener as clickWithTrigger

class OfflineSettingActivity : BaseBindingActivity<OfflineSettingBinding>() {

    override fun initViews() {
        val title = getString(R.string.App_Menu_Offline_Setting)
        setToolbarTitle(title)
        AppConfig.logEvent("Sum_OffLineNews_SettingDetail_Show")
        mToolbarBinding.actionRightMainMenu.isVisible = false

        // Test builds start with the bottom view hidden; only the OfflineEvent handler in
        // initListener shows it again.
        if (AppBuildConfig.IS_TEST) {
            binding.viewBottom.isGone = true
        }

        binding.run {
            // Each read has its own try, so a failing MMKV read gives a fixed value instead of
            // stopping setup. A missing Wi-Fi key reads as off.
            swWifi.isChecked = try {
                MMKV.defaultMMKV().decodeBool("auto_down_load_wifi_key", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            // A missing key reads as on, but an exception here gives off.
            swRead.isChecked = try {
                MMKV.defaultMMKV().decodeBool("auto_del_after_read_key", true)
            } catch (e: Exception) {
                e.toString()
                false
            }
            val count = try {
                MMKV.defaultMMKV().decodeInt("count_download_key", 60)
            } catch (e: Exception) {
                e.toString()
                60
            }
            // Any stored count other than 20, 40 or 80 checks rb_60. For example, a stored 100
            // shows 60 and is saved as 60 only after the next change.
            radioGroup.check(
                when (count) {
                    20 -> R.id.rb_20
                    40 -> R.id.rb_40
                    80 -> R.id.rb_80
                    else -> R.id.rb_60
                }
            )
        }
    }

    override fun createBinding(parent: ViewGroup?): OfflineSettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_offline_setting, parent, false)
        // Holds the id being looked up, so the first missing view can be reported.
        var id = R.id.btn_download
        // Each lookup either takes the view or leaves the labelled block at once, so id still
        // holds the first id that was not found. Views that are looked up but not kept are still
        // required.
        run bind@{
            val btnDownload = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            id = R.id.cl
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.line
            val line = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = sg.bigo.ads.R.id.line1
            val line1 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.line2
            val line2 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = sg.bigo.ads.R.id.line3
            val line3 = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.ll_wifi
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.radio_group
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@bind
            id = R.id.rb_20
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@bind
            id = R.id.rb_40
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@bind
            id = R.id.rb_60
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@bind
            id = R.id.rb_80
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@bind
            id = R.id.sw_read
            val swRead = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: return@bind
            id = R.id.sw_wifi
            val swWifi = ViewBindings.findChildViewById<SwitchCompat>(view, id) ?: return@bind
            id = R.id.tv_download
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_read
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_wifi
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.view_bottom
            val viewBottom = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@bind
            // This returns from createBinding itself, so the throw below runs only when a lookup
            // failed.
            return OfflineSettingBinding(
                view as ConstraintLayout, btnDownload, line, line1, line2, line3,
                radioGroup, swRead, swWifi, viewBottom
            )
        }
        // The resource name goes into the message so the missing view can be identified.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initListener() {
        // The choices are stored under the keys initViews reads them from.
        binding.swWifi.setOnCheckedChangeListener { _, _ ->
            MMKV.defaultMMKV().encode("auto_down_load_wifi_key", binding.swWifi.isChecked)

        }
        binding.swRead.setOnCheckedChangeListener { _, _ ->
            MMKV.defaultMMKV().encode("auto_del_after_read_key", binding.swRead.isChecked)

        }
        // This is the reverse of the mapping in initViews. An unchecked group (-1) or any other id
        // is saved as 60.
        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            MMKV.defaultMMKV().encode(
                "count_download_key",
                when (binding.radioGroup.checkedRadioButtonId) {
                    R.id.rb_20 -> 20
                    R.id.rb_40 -> 40
                    R.id.rb_80 -> 80
                    else -> 60
                }
            )

        }
        binding.btnDownload.clickWithTrigger {
            AppConfig.logEvent("Sum_OffLineNews_Download_Click")
            // Each click launches a new coroutine on a fresh MainScope.
            MainScope().launch {
                Offline.download(AppCoroutines.main())
            }
        }
        (EventBusHolder.busProvider.get() as EventSubscription?)?.subscribe(
            this,
            OfflineEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: OfflineEvent ->
            if (event.state == 2) {
                // Events with any other state are ignored, and nothing here hides the view again.
                binding.viewBottom.isVisible = true
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
