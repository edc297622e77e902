/*
 * Shows one news media's home screen: the media id comes from the launching intent, and initViews
 * closes the screen at once when it is missing. Otherwise it starts loadMediaInfo on the view
 * model, and initData then wires the buttons, the view model observers and the follow-event
 * subscription. The follow handler works on newsMedia, so follow changes reach the header only
 * while that field holds a media. The more-menu handler either unblocks directly or asks for
 * confirmation before blocking, and it opens the report dialog.
 */
package com.telrenia.android.localnews.ui.news.media

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.MainTabsBinding
import app.ui.binding.MediaHeaderBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.dialog.ReportUserDialog
import com.telrenia.android.localnews.widget.AvatarView
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaDetailViewModel
import app.callbacks2.ActionCallback2
import app.callbacks3.SwitchCallback
import androidx.lifecycle.Observer
import app.newsclick.PrimaryActionFunction
import app.share.ValueSupplier
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import app.news.view.BaseDialogActivity
import app.popup.MenuItemType
import app.popup.MenuPopup
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.BlockMediaPopResultListener
import app.util2.BlockUserHelper
import app.util2.CoroutineErrorHandler
import app.util2.setDebouncedClickListener

class MediaHomeActivity: BaseDialogActivity<MainTabsBinding>() {

    /**
     * The follow handler changes this object's followStatus in place; while it is null, follow
     * events are ignored.
     */
    var newsMedia: NewsMediaV2? = null

    val viewModel: MediaDetailViewModel by viewModels()

    /**
     * Read once, on first access; a missing extra gives 0, which initViews treats as no media.
     */
    val id by lazy {
        intent.getIntExtra("intent_media", 0)
    }

    /** Shown while a report is sent (ReportHeaderSubmit, ReportNameSubmit). */
    val loadingDialog = lazy { LoadingDialogFragment() }

    private val fragments by lazy {
        mutableListOf<Fragment>()
    }

    override fun createBinding(parent: ViewGroup?): MainTabsBinding {
        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> findRequiredView(root: View, viewId: Int): T =
            ViewBindings.findChildViewById<T>(root, viewId)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))

        // Inflated without a parent; the header's children are searched inside ll_header rather
        // than the root, so MediaHeaderBinding wraps only that subtree.
        val view = layoutInflater.inflate(LayoutRes.layout_media_home, null, false)
        val actionRightMainMenu = findRequiredView<AppCompatImageView>(view, ResourceIds.action_right_main_menu)
        val appBarLayout = findRequiredView<AppBarLayout>(view, ResourceIds.app_bar_layout)
        val ivBack = findRequiredView<AppCompatImageView>(view, ResourceIds.iv_back)
        val llHeader = findRequiredView<View>(view, ResourceIds.ll_header)
        val ivFollow = findRequiredView<ImageView>(llHeader, ResourceIds.iv_follow)
        val ivMediaIcon = findRequiredView<AvatarView>(llHeader, ResourceIds.iv_media_icon)
        val llyBody = findRequiredView<LinearLayout>(llHeader, ResourceIds.lly_body)
        val llyFollow = findRequiredView<LinearLayout>(llHeader, ResourceIds.lly_follow)
        val tvAboutUs = findRequiredView<TextView>(llHeader, ResourceIds.tv_about_us)
        val tvAboutUsTitle = findRequiredView<TextView>(llHeader, ResourceIds.tv_about_us_title)
        val tvContact = findRequiredView<TextView>(llHeader, ResourceIds.tv_contact)
        val tvContactTitle = findRequiredView<TextView>(llHeader, ResourceIds.tv_contact_title)
        val tvFollow = findRequiredView<TextView>(llHeader, ResourceIds.tv_follow)
        val tvHomeUrl = findRequiredView<TextView>(llHeader, ResourceIds.tv_home_url)
        val tvMediaName = findRequiredView<TextView>(llHeader, ResourceIds.tv_media_name)
        val viewBodyLine = findRequiredView<View>(llHeader, ResourceIds.view_body_line)
        // The casts here and on the root assume ll_header is a LinearLayout and the root a
        // CoordinatorLayout; any other type throws ClassCastException.
        val headerBinding = MediaHeaderBinding(
            llHeader as LinearLayout, ivFollow, ivMediaIcon, llyBody, llyFollow, tvAboutUs,
            tvAboutUsTitle, tvContact, tvContactTitle, tvFollow, tvHomeUrl, tvMediaName, viewBodyLine
        )
        val pager = findRequiredView<ViewPager2>(view, ResourceIds.pager)
        val tabLayout = findRequiredView<TabLayout>(view, ResourceIds.tab_layout)
        return MainTabsBinding(
            view as CoordinatorLayout, actionRightMainMenu, appBarLayout, ivBack, headerBinding, pager, tabLayout
        )
    }

    /**
     * The layout supplies its own back and more buttons, so the base class adds no toolbar.
     */
    override fun hasToolbar(): Boolean {
        return false
    }

    override fun initViews() {
        // Without an id nothing is loaded and the screen closes before any observer is set up.
        if (id == 0) {
            finish()
            return
        }
        binding.run {
            actionRightMainMenu.isVisible = true
            actionRightMainMenu.setImageResource(DrawableIds.icon_more)
        }
        // Copied into locals so the coroutine lambda refers only to the view model and the id;
        // viewModelScope keeps the load tied to the view model's life, not the activity's.
        val mediaViewModel = viewModel
        val mediaId = id
        mediaViewModel.viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            mediaViewModel.loadMediaInfo(mediaId)
        }
    }

    override fun initData() {
        binding.run {
            ivBack.setDebouncedClickListener {
                finish()
            }
            actionRightMainMenu.setDebouncedClickListener {
                showMoreMenu()
            }
        }

        // A loaded media fills the header (follow button, home url) and builds the home and video
        // pages, opening the video page when asked (SwitchCallback kind 19).
        viewModel.mediaLiveData.observe(this, Observer(SwitchCallback(this, 19)))
        // A null detail result closes the screen.
        viewModel.detailLiveData.observe(this) {
            if (it == null) {
                finish()
            }
        }
        // When no event view model is available, the screen gets no follow updates; events are
        // matched by the FollowEvent class name and delivered on the main thread.
        EventViewModelProvider.getEventViewModel()
            ?.observe(
                this,
                FollowEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: FollowEvent ->
                // The event carries the media id and the new state; only this media's header
                // changes.
                val media = newsMedia
                if (event.mediaId == id && media != null) {
                    // For example, an event for media 42 with isFollow true, while media 42 is
                    // shown, sets followStatus to 1, and the button then reads App_Following.
                    media.followStatus = if (event.isFollow) 1 else 0
                    bindFollowStatus(media, binding.headerBinding)
                }
            }
    }

    private fun showMoreMenu() {
        // The block and report menu, anchored on the menu button, with MenuItemClickHandler.
        ActionCallback2(this, 22).invoke(binding.actionRightMainMenu)
    }

    /**
     * Handles the more-menu choices; once the activity is finishing or destroyed it ignores them,
     * so no dialog is opened on a closing screen.
     */
    class MenuItemClickHandler(private val activity: MediaHomeActivity): MenuPopup.ItemClickListener {

        override fun onItemClick(menu: MenuItemType) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            when (menu) {
                MenuItemType.MENU_BLOCK_USER -> {
                    // The block state is checked here only for the analytics event name, and again
                    // below to pick the action.
                    if (BlockUserHelper.isMediaBlocked(activity.id)) {
                        AnalyticsReporter.logEvent("MediaDetail_Menu_UnBlock_Click")
                    } else {
                        AnalyticsReporter.logEvent("MediaDetail_Menu_Block_Click")
                    }
                    val fragmentManager = activity.supportFragmentManager
                    val mediaId = activity.id
                    if (BlockUserHelper.isMediaBlocked(mediaId)) {
                        // Unblocking needs no confirmation; it runs in lifecycleScope, so it is
                        // cancelled if the activity is destroyed first.
                        activity.lifecycleScope.launch {
                            BlockUserHelper.unblockMedia(mediaId)
                        }
                    } else {
                        // The confirm dialog reports its result under this key
                        val requestKey = "block_media_$mediaId"
                        // Clearing first drops any result stored earlier under this key, so an old
                        // confirmation cannot reach the new listener.
                        fragmentManager.clearFragmentResult(requestKey)
                        // The listener is bound to the activity's lifecycle and receives the
                        // confirm dialog's result for this media id.
                        fragmentManager.setFragmentResultListener(
                            requestKey, activity, BlockMediaPopResultListener(activity, mediaId)
                        )
                        CommonTitleBtnDialog.newInstance(
                            StringRes.App_SecordSure, StringRes.App_BlockUserPop_Tips, StringRes.App_BlockUser, 8, requestKey
                        ).showDialog(fragmentManager)
                    }
                }
                MenuItemType.MENU_REPORT_USER -> {
                    AnalyticsReporter.logEvent("MediaDetail_Menu_Report_Click")
                    val fragmentManager = activity.supportFragmentManager
                    val dialog = ReportUserDialog()
                    // The picture report (ReportHeaderSubmit) and the name report (ReportNameSubmit),
                    // as the compiled menu's cases send them.
                    dialog.onSubmit = { ValueSupplier(activity, 5).invoke() }
                    dialog.onCancel = { PrimaryActionFunction(activity, 5).invoke() }
                    dialog.showDialog(fragmentManager)
                }
                else -> {}
            }
        }

    }

    /**
     * Any followStatus other than 1 shows the Follow state; the background and icon follow the
     * same selected flag as the text.
     */
    fun bindFollowStatus(news: NewsMediaV2, headerBinding: MediaHeaderBinding) {
        val followStatus = news.followStatus
        headerBinding.run {
            val context = followText.context
            // 1 means the media is followed
            if (followStatus == 1) {
                followBg.isSelected = true
                followIcon.isSelected = true
                followText.text = context.getString(StringRes.App_Following)
            } else {
                followBg.isSelected = false
                followIcon.isSelected = false
                followText.text = context.getString(StringRes.App_Common_Follow)
            }
        }
    }

    object Launcher {

        /**
         * Puts the id and the open-video flag into the intent extras; an id of 0 makes the
         * activity finish immediately.
         */
        fun start(context: Context, id: Int, openVideo: Boolean) {
            context.startActivity(
                Intent(context, MediaHomeActivity::class.java)
                    .putExtra("intent_media", id)
                    .putExtra("intent_open_video", openVideo)
            )
        }
    }

    companion object {

        /**
         * MediaHomeFragment passes this as the media type of its feed.
         */
        const val DEFAULT_TYPE = 0

        /** Launcher.start under the name the notice list's caller uses. */
        fun start(context: Context, id: Int, openVideo: Boolean) = Launcher.start(context, id, openVideo)
    }
}
