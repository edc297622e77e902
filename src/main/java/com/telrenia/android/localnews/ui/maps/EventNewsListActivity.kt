/*
 * Hosts a list of event news in a fragment. Launcher packs the scene, report type, categories,
 * place and city fields into extras, the lazy properties read them back, and initViews passes them
 * to a new EventNewsListFragment added to main_content. createContainer supplies a custom toolbar
 * with a back button, a title and a VIP card. onResume refreshes the VIP icon, and a
 * RefreshPowerEvent refreshes it too and asks the fragment for news again.
 */
package com.telrenia.android.localnews.ui.maps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.fragment.app.commit

import app.news.view.BaseDialogActivity
import app.ui.binding.ActivityEventNewsBinding
import app.ui.binding.ToolbarVipBinding
import viewmodel.events.EventViewModelProvider
import app.api.UserManager
import app.callbacks3.SwitchCallback
import app.util2.setDebouncedClickListener
import app.util2.startPulseAnimation

import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent

import kotlinx.coroutines.Dispatchers

class EventNewsListActivity : BaseDialogActivity<ActivityEventNewsBinding>() {
    private var binding2: ToolbarVipBinding? = null


    class Launcher {
        companion object {
            /**
             * Latitude and longitude are always written as 0.0, whatever the caller's place, and
             * the activity reads them back with the same default.
             */
            fun launch(context: Context, title: String, sceneType: Int, reportType: Int, topCategory: String, category: String,
                       country: String, adminName: String, cityName: String, cityId: String,
                       forCity: Int) {
                val intent = Intent(context, EventNewsListActivity::class.java)
                // A context that is not an Activity has no task to start into, so
                // FLAG_ACTIVITY_NEW_TASK is required.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("KEY_TITLE", title)
                intent.putExtra("KEY_SCENE", sceneType)
                intent.putExtra("KEY_REPORT_TYPE", reportType)
                intent.putExtra("KEY_TOP_CATEGORY", topCategory)
                intent.putExtra("KEY_CATEGORY", category)
                intent.putExtra("KEY_LAT", 0.0)
                intent.putExtra("KEY_LON", 0.0)
                intent.putExtra("KEY_COUNTRY", country)
                intent.putExtra("KEY_ADMIN_NAME", adminName)
                intent.putExtra("KEY_CITY_NAME", cityName)
                intent.putExtra("KEY_CITY_ID", cityId)
                intent.putExtra("KEY_FOR_CITY", forCity)
                context.startActivity(intent)
            }
        }
    }


    /**
     * Each extra is read once, on first use. Missing ones fall back to 0, 0.0 or an empty string.
     */
    private val sceneType by lazy { intent.getIntExtra("KEY_SCENE", 0) }
    private val reportType by lazy { intent.getIntExtra("KEY_REPORT_TYPE", 0) }
    private val topCategory by lazy { intent.getStringExtra("KEY_TOP_CATEGORY") ?: "" }
    private val category by lazy { intent.getStringExtra("KEY_CATEGORY") ?: "" }
    private val latitude by lazy { intent.getDoubleExtra("KEY_LAT", 0.0) }
    private val longitude by lazy { intent.getDoubleExtra("KEY_LON", 0.0) }
    private val country by lazy { intent.getStringExtra("KEY_COUNTRY") ?: "" }
    private val adminName by lazy { intent.getStringExtra("KEY_ADMIN_NAME") ?: "" }
    private val cityName by lazy { intent.getStringExtra("KEY_CITY_NAME") ?: "" }
    private val cityId by lazy { intent.getStringExtra("KEY_CITY_ID") ?: "" }
    private val forCity by lazy { intent.getIntExtra("KEY_FOR_CITY", 0) }

    /**
     * Does nothing until createContainer has set binding2. VIP and non-VIP users get different
     * drawables, and only non-VIP users get the pulse animation.
     */
    fun refreshVipIcon() {
        binding2?.run {
            if (UserManager.isVip()) {
                ivVip.setImageResource(R.drawable.vip_not_opened2)
            } else {
                ivVip.setImageResource(R.drawable.vip_not_opened)
                startPulseAnimation(ivVip)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        refreshVipIcon()
    }

    /**
     * Keeps the toolbar binding in binding2 for refreshVipIcon. For VIP users a tap on the card
     * shows the identity dialog inside tryIt, with openVip handed to it; everyone else runs
     * openVip directly.
     */
    override fun createContainer(): ViewGroup? {
        val toolbarVipBinding = ToolbarVipBinding.inflate(layoutInflater)
        toolbarVipBinding.run {
            binding2 = this
            actionBack.setDebouncedClickListener {
                finish()
            }
            tvTitle.text = intent?.getStringExtra("KEY_TITLE") ?: ""
            val openVip = {
                SwitchCallback(this@EventNewsListActivity, 6)(null)
            }
            cardVip.setDebouncedClickListener {
                if (UserManager.isVip()) {
                    tryIt {
                        showDialog(getVipIdentityDialogView(this@EventNewsListActivity, openVip) {
                            VipIdentityDialog.Launcher.launch(this@EventNewsListActivity)
                        },"vip_identity_dialog")
                    }
                } else openVip()
            }
            return root
        }
    }

    private var fragment: EventNewsListFragment? = null

    override fun createBinding(container: ViewGroup?) = ActivityEventNewsBinding.inflate(layoutInflater, container, false)

    /**
     * The fragment is stored before the commit so VipStatusRefresher can reach it. allowStateLoss
     * avoids the exception a commit after saved state would throw. Any failure is printed and
     * leaves the screen without a list.
     */
    override fun initViews() {
        runCatching {
            EventNewsListFragment.FragmentFactory.newInstance(sceneType, reportType, topCategory, category,
                latitude, longitude, country, adminName, cityName, cityId, forCity
            ).apply { fragment = this }.let {
                supportFragmentManager.commit(allowStateLoss = true) {
                    add(R.id.main_content, it, EventNewsListFragment::class.java.name)
                }
            }
        }.onFailure { it.printStackTrace() }
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun initData() {
        EventViewModelProvider.getEventViewModel()?.observeResumed(this@EventNewsListActivity, RefreshPowerEvent::class.java.name, Dispatchers.Main.immediate, false) { _: RefreshPowerEvent ->
            VipStatusRefresher(this@EventNewsListActivity).refresh()
        }
    }

    /**
     * Updates the icon, then asks the fragment to request news again with true. If initViews
     * failed, fragment is null and only the icon changes.
     */
    class VipStatusRefresher(private val activity: EventNewsListActivity) {
        fun refresh() {
            activity.refreshVipIcon()
            activity.fragment?.requestNews(true)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
