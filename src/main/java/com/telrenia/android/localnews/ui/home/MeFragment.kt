/*
 * Runs the "Me" profile screen: it binds the current user's avatar, name, counts and VIP card into
 * the view binding, wires click handlers, and hosts a pager of child content pages. initView
 * builds the pager and starts an unread-count fetch, and initListener subscribes to bus events
 * that rebind the user, refresh badges or call updateCurrentPage. updateCurrentPage picks a page
 * by comparing lastReactionTime with lastPostTime, which start at -1 for "not yet known". onResume
 * and onPause start and cancel the pulse animators, and onResume replays the page opens deferred
 * through pendingPostOpen and pendingReactionOpen.
 */
package com.telrenia.android.localnews.ui.home

import app.api.UserManager
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.push3.PushBitmapCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.core.eventbus.FollowChangedEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.MeFragmentRefreshTabBadge
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeEvent
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeRefreshEvent
import com.telrenia.android.localnews.core.eventbus.OnUserPostAutoRefresh
import com.telrenia.android.localnews.core.eventbus.OnUserReactionAutoRefresh
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.core.eventbus.ReceiveFcmEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadCommentLikeSuccess
import com.telrenia.android.localnews.core.eventbus.UpLoadNewsLikeSuccess
import com.telrenia.android.localnews.core.eventbus.UpLoadReplyLikeSuccess
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.tencent.mmkv.MMKV
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import util.dp2px
import app.util2.isRecentAction
import app.util2.setDebouncedClickListener
import app.util2.startPulseAnimation
import app.ui.binding.FragmentMeBinding
import dates.DateFormatter as DateFormatUtil
import app.display.AppUtils
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.util3.HashUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.CityHelper
import notice.NewsNotable
import post.PostUtils
import app.news.home.MePagerAdapter
import app.news.home.MeTabSelectionListener
import app.news.home.MeViewModel
import app.news.home.UserPointsLoader
import app.push.BitmapLoadCallback
import app.push.NotificationHelper
import com.telrenia.android.localnews.R
import java.util.Date

class MeFragment : BaseBindingFragment<FragmentMeBinding>() {

    companion object {
        /**
         * Sends two analytics events for the top-news page. It is called from updateCurrentPage
         * when both times are 0, and from onResume when page 0 is current.
         */
        @JvmStatic
        fun reportTopNewsShow() {
            AnalyticsReporter.reportEvent("Me_TopNews_Show")
            AnalyticsReporter.reportEventWithParams("TopNews_Show", "From", "Me_Topnews")
        }
    }

    /**
     * Pulse on vipLottie that bindVipState starts for non-VIP users. It is cancelled before each
     * restart and in onPause, so at most one is held here.
     */
    var refreshAnimator: ObjectAnimator? = null

    /** Pulse on the gift icon started in onResume and cancelled in onPause. */
    private var giftAnimator: ObjectAnimator? = null

    /**
     * Counts updateCurrentPage calls while PostUtils.IS_ACTIVE_STATUS is set. The first call moves
     * to page 2, and the second clears the flag and resets the count to 0.
     */
    var tabSwitchCount: Int = 0
    var lastTabIndex: Int = 0

    /**
     * Scoped to the host activity, so the unread count and notice state are shared with other
     * fragments of that activity.
     */
    val viewModel: MeViewModel by activityViewModels()

    /**
     * Compared by updateCurrentPage to choose the reaction or post page. While either is -1, the
     * pager stays on page 0 and onResume skips its page-show reports.
     */
    var lastReactionTime = -1L
    var lastPostTime = -1L
    /**
     * True between onResume and onPause.
     */
    var resumed: Boolean = false
    /**
     * Deferred request replayed by onResume once lastReactionTime is known, then cleared.
     * pendingReactionOpen works the same way but waits on lastPostTime.
     */
    var pendingPostOpen: Boolean = false
    var pendingReactionOpen: Boolean = false
    var myCommentUpdateForFavor: Boolean = false
    var hasNewReply: Boolean = false
    var replyLikeUpdated: Boolean = false
    var forceUpdate2: Boolean = false
    /** The notice count of the last NoticeBadgeEvent (MeFragmentClickHandler kind 0). */
    var noticeNum: Int = 0

    override fun createBinding(): FragmentMeBinding {
        return FragmentMeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        NewsNotable.cancelAll(null)
        refreshRedBadge()

        val viewModel = viewModel
        // Runs on IO in the activity-scoped view model, with the shared exception handler, so a
        // failed fetch is handled there. The count reaches the screen through the unreadCount
        // observer in initListener.
        viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            viewModel.fetchUnreadCount()
        }

        bindUser()

        binding?.run {
            // Pages are created by the child fragment manager and tied to the view lifecycle.
            // openPostPage and openReactionPage later search that manager for them.
            pager.adapter = MePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

            tabLayout.addOnTabSelectedListener(MeTabSelectionListener(this@MeFragment))
            // The configure callback is empty, so this only links tab selection with pager
            // position and sets no tab text here.
            TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
            // Pages up to two positions away stay created, so from page 0 the pages at 1 and 2
            // exist. Without them, openPostPage and openReactionPage would find no fragment.
            pager.offscreenPageLimit = 2
            pager.setCurrentItem(0, false)
        }
    }

    override fun initListener() {
        // The guide banner and the sub card share the same kind-1 click handler as cardVip.
        binding?.vipGuide?.setDebouncedClickListener(app.news.home.MeFragmentClickHandler(this, 1))
        binding?.cardSub?.setDebouncedClickListener(app.news.home.MeFragmentClickHandler(this, 1))

        binding?.motionSub?.run {
            // Posted so the transition starts after the layout pass.
            post { binding?.motionSub?.transitionToEnd() }
        }
        binding?.motionSub?.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            // Reaching the end state while the VIP guide is visible posts a move back to start.
            // Nothing here starts a new run from the start state, so the motion plays out and back
            // once.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                motionLayout?.run {
                    binding?.run {
                        if (vipGuide.visibility == View.VISIBLE && currentId == endState) {
                            post {
                                transitionToStart()
                            }
                        }
                    }
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })

        // Shows each posted unread count as a plain number, 0 included.
        viewModel.unreadCount.observe(this) {
            binding?.noticeNum?.text = it.toString()
        }

        binding?.run {
            ivSetting.setDebouncedClickListener(app.dialog.UiEventHandler(this@MeFragment, 6))
            // All three views go through checkLogin, which opens login only when no third-party
            // auth is stored.
            loginLabel.setDebouncedClickListener { checkLogin() }
            ivEditNickName.setDebouncedClickListener { checkLogin() }
            appIcon.setDebouncedClickListener { checkLogin() }
            layoutRead.setDebouncedClickListener {
                // GUESS: the tree holds no body for this; only its view (the reading history row): the history screen.
                startActivity(Intent(requireContext(), com.telrenia.android.localnews.ui.me.read.ReadNewsActivity::class.java))
            }
            layoutFollow.setDebouncedClickListener { app.news.home.MeFragmentCallback(this@MeFragment, 1)(it) }
            layoutFavor.setDebouncedClickListener { app.news.home.MeFavorHandler(this@MeFragment, 1)(it) }
            layoutNotice.setDebouncedClickListener { app.news.home.MeFragmentCallback2(this@MeFragment, 1)(it) }
            cardVip.setDebouncedClickListener(app.news.home.MeFragmentClickHandler(this@MeFragment, 1))
            // GUESS: the tree holds no body for this; only the row's points and task dot (UserPointsLoader): the task screen.
            layoutPoints.setDebouncedClickListener { com.telrenia.android.localnews.ui.task.TaskActivity.start(requireContext()) }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeResumed(
            this, LocationEvent::class.java.name, Dispatchers.Main.immediate, false
        ) { _: LocationEvent ->
            refreshCityLabel()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, RefreshUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: RefreshUserEvent ->
            bindUser()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, FavorNewsEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: FavorNewsEvent ->
            bindUser()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeResumed(
            this, FollowChangedEvent::class.java.name, Dispatchers.Main.immediate, false
        ) { _: FollowChangedEvent ->
            bindUser()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, NoticeBadgeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: NoticeBadgeEvent ->
            refreshRedBadge()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, MeFragmentRefreshTabBadge::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: MeFragmentRefreshTabBadge ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, ReceiveFcmEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: ReceiveFcmEvent ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, OnUserReactionAutoRefresh::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: OnUserReactionAutoRefresh ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, OnUserPostAutoRefresh::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: OnUserPostAutoRefresh ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, AddCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: AddCommentEvent ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, AddReplyEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: AddReplyEvent ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, DelCommentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: DelCommentEvent ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, UpLoadNewsLikeSuccess::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: UpLoadNewsLikeSuccess ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, UpLoadCommentLikeSuccess::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: UpLoadCommentLikeSuccess ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, UpLoadReplyLikeSuccess::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: UpLoadReplyLikeSuccess ->
            updateCurrentPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, PostElectionContentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: PostElectionContentEvent ->
            openPostPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, PostUserContentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: PostUserContentEvent ->
            openPostPage()
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observe(
            this, NoticeBadgeRefreshEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _: NoticeBadgeRefreshEvent ->
            viewLifecycleOwner.lifecycleScope.launch {
                // While the notice page is shown its badge is cleared instead of re-counted
                if (MainActivity.currentTag == NoticeFragment::class.java.name) {
                    // Captured once so the IO coroutine does not reach back through the fragment.
                    val viewModel = viewModel
                    // A standalone scope, not tied to the view, so the badge clean-up still
                    // finishes if the view is destroyed meanwhile.
                    CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                        viewModel.cleanNoticeBadge()
                    }
                } else {
                    // On any other page the count is fetched again on the view's lifecycle scope,
                    // so this is cancelled with the view.
                    viewModel.fetchUnreadCount()
                }
            }
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeResumed(
            this, RefreshPowerEvent::class.java.name, Dispatchers.Main.immediate, false
        ) { _: RefreshPowerEvent ->
            lifecycleScope.launch {
                // Rebinds the VIP card, which restarts the pulse for non-VIP users.
                bindVipState()
            }
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeResumed(
            this, TaskCompleteEvent::class.java.name, Dispatchers.Main.immediate, false
        ) { _: TaskCompleteEvent ->
            bindUser()
        }
    }

    /**
     * Only the tab selection is chosen here; page contents reload elsewhere. For example, with
     * reaction 500 and post 300 it selects page 1, with reaction 300 and post 500 page 2, and with
     * equal non-zero times it leaves the page unchanged.
     */
    fun updateCurrentPage() {
        binding?.run {
            if (lastReactionTime != -1L && lastPostTime != -1L) {
                if (PostUtils.IS_ACTIVE_STATUS) {
                    tabSwitchCount++
                    if (tabSwitchCount == 1) {
                        // The show event is sent here only when the pager is already on the target
                        // page before the switch.
                        if (pager.currentItem == 2) {
                            AnalyticsReporter.reportEvent("Me_Post_Show")
                        }
                        pager.setCurrentItem(2, false)
                    }
                    // After the second call, later calls go back to comparing the two times.
                    if (tabSwitchCount == 2) {
                        PostUtils.IS_ACTIVE_STATUS = false
                        tabSwitchCount = 0
                    }
                } else if (lastReactionTime > lastPostTime && lastReactionTime != 0L) {
                    if (pager.currentItem == 1) {
                        AnalyticsReporter.reportEvent("Me_Reaction_Show")
                    }
                    pager.setCurrentItem(1, false)
                } else if (lastReactionTime < lastPostTime && lastPostTime != 0L) {
                    if (pager.currentItem == 2) {
                        AnalyticsReporter.reportEvent("Me_Post_Show")
                    }
                    pager.setCurrentItem(2, false)
                }
            } else {
                pager.setCurrentItem(0, false)
            }
        }
        // Checked even when binding is null: when both times are 0, the top-news page counts as
        // shown.
        if (lastReactionTime == 0L && lastPostTime == 0L) {
            reportTopNewsShow()
        }
    }

    // The settings red dot stays until a city is set and both the preference and language entries were clicked
    fun refreshRedBadge() {
        binding?.run {
            var showRedDot = true
            if (CityHelper.isCitySelected()) {
                // A decode failure counts as "not clicked", so the dot stays visible. For example,
                // with a city set, preference clicked and language not clicked, the dot shows.
                val preferenceClicked = try {
                    MMKV.defaultMMKV().decodeBool("preference_red_brade_click", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (preferenceClicked) {
                    val languageClicked = try {
                        MMKV.defaultMMKV().decodeBool("languag_red_brade_click", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                    showRedDot = !languageClicked
                }
            }
            ivSettingRed.visibility = if (showRedDot) View.VISIBLE else View.GONE
        }
    }

    fun refreshCityLabel() {
        binding?.tvLocation?.text = CityHelper.displayLocation()
    }

    override fun onPause() {
        super.onPause()
        // Both animators are cancelled and dropped so nothing pulses while paused and onResume
        // starts fresh ones.
        resumed = false
        binding?.run {
            refreshAnimator?.cancel()
            refreshAnimator = null
            giftAnimator?.cancel()
            giftAnimator = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the VIP card and its pulse follow changes made on other
        // screens.
        bindVipState()
        AnalyticsReporter.reportEvent("Me_EarnPointsBanner_Show")
        lifecycleScope.launch {
            UserPointsLoader(this@MeFragment).load()
        }
        resumed = true
        // Skipped while a deferred open is pending, because that open is about to change the page.
        // A null binding yields a null item and falls into the post-show branch.
        if (lastPostTime != -1L && lastReactionTime != -1L && !pendingPostOpen && !pendingReactionOpen) {
            when (binding?.pager?.currentItem) {
                0 -> reportTopNewsShow()
                1 -> AnalyticsReporter.reportEvent("Me_Reaction_Show")
                else -> AnalyticsReporter.reportEvent("Me_Post_Show")
            }
        }
        refreshRedBadge()
        refreshCityLabel()
        val viewModel = viewModel
        // Launched on the shared main scope, not the fragment's, so the fetch is not cancelled
        // when this fragment goes away.
        NewsCoroutines.mainScope.launch {
            viewModel.fetchNoticeRemind()
        }
        // Replayed only once the other page's time is known. The flag stays set otherwise and is
        // retried on the next resume.
        if (pendingPostOpen && lastReactionTime != -1L) {
            openPostPage()
            pendingPostOpen = false
        }
        if (pendingReactionOpen && lastPostTime != -1L) {
            openReactionPage()
            pendingReactionOpen = false
        }
        binding?.lottieGift?.run {
            // The previous pulse is cancelled first so repeated resumes never stack animators on
            // the gift icon.
            giftAnimator?.cancel()
            giftAnimator = startPulseAnimation(this)
        }
    }

    fun openReactionPage() {
        // Finds the child page whose pageType is 1 and forces it to reload.
        val fragment = childFragmentManager.fragments.firstOrNull { it is UserReactionAndPostFragment && it.pageType == 1 }
        if (fragment != null) {
            if (fragment is UserReactionAndPostFragment) {
                if (fragment.pageType == 1) {
                    fragment.loadContent(true, false)
                }
            }
        } else {
            // With no such page created yet, the post time drops to 0. For example, with a
            // reaction time of 100, the next updateCurrentPage sees 100 > 0 and selects page 1.
            lastPostTime = 0L
        }
    }

    fun openPostPage() {
        // Same search for pageType 0. Unlike openReactionPage, nothing changes when the page is
        // missing.
        val fragment = childFragmentManager.fragments.firstOrNull { it is UserReactionAndPostFragment && it.pageType == 0 }
        if (fragment != null && fragment is UserReactionAndPostFragment) {
            if (fragment.pageType == 0) {
                fragment.loadContent(true, false)
            }
        }
    }

    fun checkLogin() {
        // Returns at once when isRecentAction reports a recent action.
        if (isRecentAction()) {
            return
        }
        // Stored third-party auth JSON is read and parsed. Any read or parse failure yields null,
        // which leads to the login screen.
        val model: ThirdAuthModel? = try {
            var json = ""
            try {
                val saved = MMKV.defaultMMKV().decodeString("third_auth_key")
                if (saved != null) {
                    json = saved
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(json, ThirdAuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        // A parsed auth model means the user already has a login, so nothing opens.
        if (model != null) {
            return
        }
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, LoginActivity::class.java)
            // Opened as a plain start, not for a result, with the Me screen as the source.
            intent.putExtra("extra_key_is_get_result", false)
            intent.putExtra("extra_key_from", LoginActivity.LoginSource.Me)
            activity.startActivity(intent)
        }
    }

    fun bindUser() {
        // Nothing is bound until both a user and a live binding exist.
        val user = UserManager.getUser() ?: return
        val binding = binding ?: return
        // The avatar background colour is picked from the user id, so the same user always gets
        // the same colour.
        val resId = com.android.billingclient.api.AvatarPalette.color(user.id)
        val avatarImage = binding.appIcon
        avatarImage.setBackgroundResource(resId)
        // joinTime is multiplied by 1000, so it is treated as seconds; for example, 1_700_000_000
        // becomes 1_700_000_000_000 ms before formatting.
        binding.tvJoinTime.text = getString(R.string.App_Registration_Date, DateFormatUtil.format("yyyy/MM/dd", Date(user.joinTime.times(1000))))
        binding.followNum.text = user.followCount.toString()
        binding.favorNum.text = user.favorCount.toString()
        val model: ThirdAuthModel? = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            HashUtil.getGson().fromJson(json, ThirdAuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        // A stored third-party name wins over the account name.
        val name = model?.name ?: user.name
        // The initial is the first character of the trimmed name, falling back to "U" for a blank
        // name; for example, "  ana" gives "a".
        val head = name.trim().let {
            if (it.isEmpty()) {
                "U"
            } else {
                it[0].toString()
            }
        }
        // The account photo is used first, then the auth avatar, then an empty path.
        val photo = user.photo.ifEmpty {
            model?.avatar
        } ?: ""
        NotificationHelper.loadImage(
            200f,
            200f,
            photo,
            // BitmapLoadCallback is a raw Function1 in Java: the cast names the type loadImage takes.
            @Suppress("UNCHECKED_CAST")
            (BitmapLoadCallback(
                200f,
                200f,
                photo,
                PushBitmapCallback(this, binding, head, 1)
            ) as kotlin.jvm.functions.Function1<Bitmap?, Unit>)
        )
        // The provider badge is shown for every auth model, but only types 2 and 3 get an image
        // here. Other types keep whatever image the view already had.
        if (model != null) {
            binding.thirdType.visibility = View.VISIBLE
            when (model.type) {
                2 -> {
                    binding.thirdType.setImageResource(R.drawable.ic_facebook)
                }

                3 -> {
                    binding.thirdType.setImageResource(R.drawable.ic_google)
                }

                else -> {}
            }
            // Writes the auth name into the shared user object when the account has none, so later
            // reads of user.name see it.
            if (user.name.isEmpty() && !TextUtils.isEmpty(model.name)) {
                user.name = model.name ?: ""
            }
        } else {
            // Without auth, the initial is shown as text and the avatar image is cleared.
            binding.tvHeader.text = head
            avatarImage.setImageResource(0)
            this.binding?.thirdType?.visibility = View.GONE
        }
        val loginLabel = binding.loginLabel
        if (user.name.isEmpty()) {
            loginLabel.setText(R.string.App_Nickname_No)
        } else {
            loginLabel.text = user.name
        }
        // Shrink the name from 20sp down to 12sp until it fits the available width
        val paddingPixel = AppUtils.getSystemDisplayMetrics().widthPixels - dp2px(140)
        val paddingPixelInt = paddingPixel.toInt()
        val minTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12f,
            loginLabel.resources.displayMetrics
        )
        val maxTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            20f,
            loginLabel.resources.displayMetrics
        )
        var currentTextSize = maxTextSize
        loginLabel.paint.textSize = currentTextSize
        var textWidth = loginLabel.paint.measureText(loginLabel.text.toString())
        // Shrinks by one pixel per pass and stops at 12sp even if the name is still too wide.
        while (textWidth > paddingPixelInt && currentTextSize > minTextSize) {
            currentTextSize--
            loginLabel.paint.textSize = currentTextSize
            textWidth = loginLabel.paint.measureText(loginLabel.text.toString())
        }
        loginLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize)
        val layoutParams = loginLabel.layoutParams.apply {
            // The label is sized to the measured text, capped at the available width. For example,
            // a name still 700px wide at 12sp gets 660px.
            width = if (textWidth > paddingPixelInt) paddingPixelInt else textWidth.toInt()
        }
        loginLabel.layoutParams = layoutParams
    }

    fun bindVipState() {
        val binding = binding ?: return
        // With no power info, the user is treated as non-VIP.
        val userPower = UserManager.getUserPower()
        binding.tvJoin.text = getString(R.string.App_VIP_Title1, getString(R.string.App_VIP_Title2))
        val isVip = userPower?.isVip() ?: false
        val vipGuide = binding.vipGuide
        val vipLottie = binding.vipLottie
        // VIP users get the guide hidden and the opened image. No pulse is started in this branch.
        if (isVip) {
            vipGuide.visibility = View.GONE
            vipLottie.setImageResource(R.drawable.vip_not_opened2)
        } else {
            vipGuide.visibility = View.VISIBLE
            vipLottie.setImageResource(R.drawable.vip_not_opened)
            refreshAnimator?.cancel()
            // The old pulse is cancelled first so each call leaves only one running on vipLottie.
            refreshAnimator = startPulseAnimation(vipLottie)
        }
    }

}
