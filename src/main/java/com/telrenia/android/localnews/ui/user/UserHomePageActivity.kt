/*
 * Shows another user's public profile: a header with avatar, name, city and join date above a
 * tabbed pager. The companion start method passes the user id, name and source event to the screen
 * as intent extras, and the lazy properties read them back. initViews sets up the toolbar, then
 * initData subscribes to network changes and calls loadUserInfo. loadUserInfo fetches the profile
 * off the main thread and switches between the content, the empty view and the no-network view.
 * The toolbar's more button opens a popup whose MenuClickListener handles blocking and reporting.
 */
package com.telrenia.android.localnews.ui.user

import app.userhome.report.MultiTabPagerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.news.view.BaseDialogActivity
import com.android.billingclient.api.AvatarPalette
import com.common.android.coroutinehttp.lib.ApiException
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.network.rsp.UserHomePage
import app.splash.PageSupplier
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportUserDialog
import app.ui.binding.ActivityUserHomePageBinding
import datetime.DateUtil
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.network.safeApiCall as apiRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.popup.MenuItem
import app.popup.MenuItemType
import app.popup.MenuPopup
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.dispatch.InvokeAction
import app.newsclick.SecondaryActionFunction
import app.util2.setDebouncedClickListener
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import java.util.Date

class UserHomePageActivity : BaseDialogActivity<ActivityUserHomePageBinding>() {
    companion object {
        // GUESS: the tree holds no body for this; only its call site (app.splash.PageSupplier kind 3
        // reads it and uses nothing of it).
        const val DEFAULT_INDEX = 0

        fun start(context: Context, userName: String, userId: Long, eventStr: String) {
            // A user id of zero or less opens nothing. The same id later drives the request and
            // the block checks, so it has to be positive.
            if (userId <= 0) return

            val intent = Intent(context, UserHomePageActivity::class.java)
            intent.putExtra("EX_KEY_USER_ID", userId)
            intent.putExtra("EX_KEY_USER_NAME", userName)
            intent.putExtra("EX_KEY_FROM_EVENT_STR", eventStr)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to 0 when the extra is missing, a value that start never sends.
     */
    val userId by lazy { intent.getLongExtra("EX_KEY_USER_ID", 0) }
    val userName by lazy { intent.getStringExtra("EX_KEY_USER_NAME") ?: "" }
    val fromEvent by lazy { intent.getStringExtra("EX_KEY_FROM_EVENT_STR") ?: "" }
    var user: UserHomePage? = null
    /**
     * Both state views are built and attached to the binding root only the first time they are
     * read, so a successful first load never creates them.
     */
    val loadingView: NoNetworkView by lazy { NoNetworkView(this).apply { attachTo(this@UserHomePageActivity.binding.root) } }
    val emptyView: EmptyView by lazy { EmptyView(this).apply { attachTo(this@UserHomePageActivity.binding.root) } }

    // The loading dialog that the header and name reports (app/userhome/report) show while the
    // report is sent: app.splash.PageSupplier kind 3 builds it for this screen.
    @Suppress("UNCHECKED_CAST")
    val lazyMap = lazy(PageSupplier(3) as () -> LoadingDialogFragment)


    override fun createBinding(rootParent: ViewGroup?) =
        ActivityUserHomePageBinding.inflate(layoutInflater, rootParent, false)

    override fun initViews() {
        // reportEvent
        AnalyticsReporter.reportEventWithParams("UserProfile_Show", "From", fromEvent)

        toolbarBinding.toolbar.elevation = 0.toFloat()
        toolbarBinding.bgTitle.isVisible = false

        val loginUser = UserManager.getUser()
        // The more menu is hidden only on your own profile. When no one is logged in, loginUser is
        // null and the menu stays visible.
        if (loginUser != null && userId == loginUser.id) {
            toolbarBinding.actionRightMainMenu.isVisible = false
        } else {
            toolbarBinding.actionRightMainMenu.isVisible = true
            toolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_more)
        }

    }

    override fun initData() {
        val eventViewModel = EventViewModelProvider.getViewModel() as EventViewModel?
        eventViewModel?.observeEvent<NetworkChangeEvent>(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Every network change event reloads the profile, so loadUserInfo can run many times
            // while the screen is open.
            loadUserInfo()
        }
        toolbarBinding.actionRightMainMenu.setDebouncedClickListener {
            showMorePopWindow(this)
        }

        loadUserInfo()
    }

    // GUESS: the tree holds no body for this; only its call site
    fun showMorePopWindow(activity: UserHomePageActivity) {
        // The label comes from the block state at the moment the popup opens and is formatted with
        // userName. If the user is already blocked, the item reads as unblock.
        val blockTitle = if (BlockUserHelper.isBlocked(activity.userId)) R.string.App_UnblockUser_User else R.string.App_BlockUser_User
        val items = arrayListOf(
            MenuItem(activity.getString(blockTitle, activity.userName), null, MenuItemType.BLOCK_USER),
            MenuItem(activity.getString(R.string.App_Menu_Report), null, MenuItemType.REPORT)
        )
        MenuPopup(activity, items, MenuClickListener(activity)).showAnchored(toolbarBinding.actionRightMainMenu)
    }

    fun loadUserInfo() {
        // lifecycleScope cancels the request when the activity is destroyed. The code after
        // withContext runs on the main thread, so it can touch the views.
        lifecycleScope.launch {
            val ret = withContext(Dispatchers.IO) {
                apiRequest(ImmersiveReadRepository) {
                    val params = hashMapOf<String, Any>(
                        "user_id" to userId,
                        "name" to userName,
                    )
                    it.getUserHomePage(params)
                }
            }
            // A missing payload counts as a failure whether the call threw or returned no data.
            val data = ret.data?.data

            if (data == null) {
                // loadError
                if (ret.error is ApiException) {
                    loadingView.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                    emptyView.binding.label.text = emptyView.context.getString(R.string.App_NoData)

                    binding.llTop.isVisible = false
                    binding.fly.isVisible = false
                } else {
                    loadingView.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE

                    binding.llTop.isVisible = false
                    binding.fly.isVisible = false
                }
            } else {
                binding.llTop.isVisible = true

                // user is set only on success and keeps its old value after a failed reload.
                user = data.user
                binding.ivHeader.loadAvatar(AvatarPalette.background(data.user.id), data.user.photo, 32f, data.user.name)
                binding.tvName.text = data.user.name
                binding.tvLocation.text = data.user.cityShow
                binding.tvJoinTime.text = getString(
                    R.string.App_Registration_Date,
                    DateUtil.format("yyyy/MM/dd", Date(data.user.joinTime * 1000)))

                loadingView.visibility = View.GONE
                emptyView.visibility = View.GONE
                binding.fly.isVisible = true

                // Each successful load sets a fresh adapter on the pager, which replaces whatever
                // a previous load attached.
                val adapter = MultiTabPagerAdapter(this@UserHomePageActivity, supportFragmentManager, lifecycle, 0)
                binding.pager.adapter = adapter
                // The configuration lambda is empty, so the mediator only keeps the tabs and pages
                // in step and sets no tab text here.
                TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->

                }.attach()
                // Jumps straight to the first page without a scroll animation.
                binding.pager.setCurrentItem(0, false)
            }

        }
    }

    /**
     * Holds the activity it was built with and reads userId and the fragment manager from it when
     * an item is tapped.
     */
    class MenuClickListener(private val activity: UserHomePageActivity) : MenuPopup.ItemClickListener {
        override fun onItemClick(menu: MenuItemType) {
            // A tap that arrives after the activity starts finishing is dropped, so no dialog is
            // shown on a dead fragment manager.
            if (activity.isFinishing || activity.isDestroyed) return

            when (menu) {
                MenuItemType.BLOCK_USER -> {
                    // The analytics event records the state before the change: an already blocked
                    // user logs the unblock click, then blockUserChange performs the toggle.
                    if (BlockUserHelper.isBlocked(activity.userId)) {
                        AnalyticsReporter.reportEvent("UserProfile_More_UnBlock_Click")
                    } else {
                        AnalyticsReporter.reportEvent("UserProfile_More_Block_Click")
                    }
                    BlockUserHelper.blockUserChange(
                        activity.supportFragmentManager, activity, activity.userId, "UserProfile"
                    )
                }
                MenuItemType.REPORT -> {
                    AnalyticsReporter.reportEvent("UserProfile_More_Report_Click")
                    // A new dialog is made on each tap. Its two callbacks start the report actions
                    // built on this activity.
                    val dialog = ReportUserDialog()
                    // The page's own picture report (SecondaryActionFunction 2) and name report
                    // (InvokeAction 4), as the media page joins its own.
                    dialog.reportUserHeader = { SecondaryActionFunction(activity, 2).invoke() }
                    dialog.reportUserName = { InvokeAction(activity, 4).invoke() }
                    dialog.showDialog(activity.supportFragmentManager)
                }
                else -> {}
            }

        }

    }
}
