/*
 * Shows the user's blocked users and blocked media together in one swipe-to-refresh list.
 * initViews attaches the adapter and sets up the toolbar. initData then wires the refresh gesture
 * and two unblock-event subscriptions, and starts the first load in a coroutine tied to the
 * activity's lifecycle. BlockedAdapter draws the two kinds of BlockedItem into one row layout, and
 * each BlockItem holder keeps whichever response it last showed so its click listener can act on
 * it. updateEmptyState switches between the list and the empty view based on the adapter's item
 * count.
 */
package com.telrenia.android.localnews.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.AuthorCardBinding
import app.ui.binding.SwipeListBinding
import com.android.billingclient.api.AvatarPalette
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.UnBlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.UnBlockUserEvent
import com.telrenia.android.localnews.network.rsp.BlockMediaListRsp
import com.telrenia.android.localnews.network.rsp.BlockUserListRsp
import com.telrenia.android.localnews.widget.AvatarView
import dates.fmt
import app.callbacks5.DispatchFunction0
import app.callbacks5.FactoryFunction0
import app.notice.DispatchFunction
import app.push4.CardActionCallback
import app.result.ActionHandler as UnBlockMediaHandler
import app.ui.callback.SwitchCallback
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import app.news.view.BaseDialogActivity
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import java.util.Date

class BlackListActivity : BaseDialogActivity<SwipeListBinding>() {

    // The no-network view (DispatchFunction0 15) and the empty view (FactoryFunction0's last kind),
    // each attached to the root when first used.
    val progressView: NoNetworkView by lazy {
        DispatchFunction0(this, 15).invoke() as NoNetworkView
    }

    val emptyView: EmptyView by lazy {
        FactoryFunction0(this, 13).invoke() as EmptyView
    }

    /**
     * Created on first access, which happens in initViews, so the RecyclerView and all later code
     * share this one instance and its items list.
     */
    val adapter: BlockedAdapter by lazy {
        BlockedAdapter()
    }

    /** Set when the no-network view sends the user to the wireless settings. */
    var openedWirelessSettings = false

    /**
     * Runs before initData, so the adapter is attached before any load can fill it.
     */
    override fun initViews() {
        val actionTitle = getString(R.string.App_BlockedList)
        setToolbarTitle(actionTitle)
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.c5
            )
        )
    }

    /**
     * id is updated before each lookup, so when a required child is missing the exception names
     * the first absent view. A root that is not a ConstraintLayout fails with a ClassCastException
     * instead.
     */
    override fun createBinding(parent: ViewGroup?): SwipeListBinding {
        val view = layoutInflater.inflate(R.layout.activity_black_list, parent, false)
        var id = R.id.fly
        val fly = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (fly != null) {
            id = R.id.list_view
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (listView != null) {
                id = R.id.swipe_refresh
                val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
                if (refreshLayout != null) {
                    return SwipeListBinding(view as ConstraintLayout, fly, listView, refreshLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        binding.refreshLayout.setOnRefreshListener(SwitchCallback(this, 7))
        // Both subscriptions use a safe call, so if getEventHub() returns null this screen
        // receives no unblock events. Handlers run on Dispatchers.Main.immediate, so they can
        // touch views directly.
        EventViewModelProvider.getEventHub()?.observeEvent(
            this,
            UnBlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: UnBlockMediaEvent -> UnBlockMediaHandler(this, 2)(event) }
        EventViewModelProvider.getEventHub()?.observeEvent(
            this,
            UnBlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: UnBlockUserEvent -> CardActionCallback(this, 6)(event) }
        // The first load starts only after the refresh listener and both event subscriptions are
        // in place.
        loadBlockedList()
    }

    /**
     * Both branches hide the no-network view, and reading progressView or emptyView here creates
     * it on first use. With 0 items the empty view shows and the list is hidden; with 1 or more
     * items it is the other way round.
     */
    fun updateEmptyState() {
        if (adapter.items.size == 0) {
            progressView.visibility = View.GONE;
            emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE;
        } else {
            progressView.visibility = View.GONE;
            emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE;
        }
    }

    fun loadBlockedList() {
        // Blocked users and media are fetched together, then sorted by update time
        // (BlackListLoadDataContinuation).
        lifecycleScope.launch {
            // Each call launches a separate coroutine in lifecycleScope, which is cancelled when
            // the activity is destroyed. Overlapping calls, such as a refresh during the first
            // load, are not merged here.
            BlackListLoadDataContinuation(this@BlackListActivity).invokeSuspend()
        }
    }

    inner class BlockedAdapter : RecyclerView.Adapter<BlockItem>() {
        /**
         * Rows in display order. This list is public and mutable, so any code that changes it must
         * also notify the adapter or the rows go stale.
         */
        val items = ArrayList<BlockedItem>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockItem {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_black_holder, parent, false)
            var id = R.id.avatar
            val avatar = ViewBindings.findChildViewById<AvatarView>(view, id)
            if (avatar != null) {
                id = R.id.content
                val content = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (content != null) {
                    id = R.id.tv_info
                    val nameText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (nameText != null) {
                        id = R.id.tv_name
                        val timeText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (timeText != null) {
                            id = R.id.v_line
                            val vLine = ViewBindings.findChildViewById<View>(view, id)
                            if (vLine != null) {
                                return BlockItem(
                                    AuthorCardBinding(
                                        view as LinearLayout,
                                        avatar,
                                        content,
                                        nameText,
                                        timeText,
                                        vLine
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // id still holds the lookup that failed, so the message names the first missing view
            // of the row layout.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BlockItem, position: Int) {
            // The divider is hidden only at position 0, so separators appear only between rows.
            holder.binding.divider.isVisible = position != 0
            val item = items[position]
            val binding = holder.binding
            when (item) {
                is BlockedItem.MediaItem -> {
                    val media = item.media
                    // Holders are recycled, so the field for the other kind is cleared on every
                    // bind; otherwise a click could act on an entry the holder showed earlier.
                    holder.media = media
                    holder.user = null
                    // A null mediaId gives a background from 0, and a null icon URL or name
                    // becomes an empty string; 46f / 2 passes 23f.
                    binding.avatar.loadAvatar(
                        AvatarPalette.background(
                            (media.mediaId ?: 0).toLong()
                        ),
                        media.iconUrl ?: "",
                        46f / 2,
                        media.mediaName ?: ""
                    )
                    binding.timeText.text = media.mediaName
                    // run returns homeUrl unchanged, so a null homeUrl sets the text to null.
                    binding.nameText.text = media.homeUrl?.run {
                        this
                    }

                }

                is BlockedItem.UserItem -> {
                    val user = item.user
                    holder.user = user
                    holder.media = null
                    binding.avatar.loadAvatar(
                        AvatarPalette.background(
                            user.userId ?: 0
                        ),
                        user.photo ?: "",
                        46f / 2,
                        user.name ?: ""
                    )
                    binding.timeText.text = user.getShowName()
                    // Example: cityShow "Springfield" with adminCode "IL" outside "jp" gives
                    // "Springfield,IL | " followed by the registration-date text. An empty or null
                    // adminCode drops the comma part.
                    binding.nameText.text = StringBuffer().apply {
                        append(user.cityShow)
                        // The region code is not shown for Japanese users
                        if (LanguageManager.getUserLanguage() != "jp") {
                            val code3 = user.adminCode
                            if (!code3.isNullOrEmpty()) {
                                append(",")
                                append(user.adminCode)
                            }
                        }
                        append(" | ")
                        // joinTime is multiplied by 1000 because Date takes milliseconds, so it is
                        // treated as seconds; a null joinTime becomes 0, the start of the Unix
                        // epoch.
                        append(
                            getString(
                                R.string.App_Registration_Date,
                                "yyyy/MM/dd".fmt(Date((user.joinTime ?: 0L) * 1000))
                            )
                        )
                    }.toString()

                }
            }
        }
    }

    /**
     * After a bind exactly one of user and media is non-null; before the first bind both are null.
     */
    inner class BlockItem(val binding: AuthorCardBinding) :
        RecyclerView.ViewHolder(
            binding.rootView
        ) {
        var user: BlockUserListRsp? = null
        var media: BlockMediaListRsp? = null

        init {
            // The listener is set once per holder. It does not capture the item; it reads user and
            // media when clicked.
            // A blocked user opens the user's page, a blocked media the media's (DispatchFunction 11).
            binding.infoContainer.setDebouncedClickListener(DispatchFunction(11, this, this@BlackListActivity))
        }
    }

    /**
     * time is the entry's update time, used only as the sort key, not shown.
     */
    sealed class BlockedItem(open val time: Long) {
        /**
         * As a data class, equality covers both the wrapped response and time, so two entries for
         * the same media with different times are unequal.
         */
        data class MediaItem(val media: BlockMediaListRsp, override val time: Long) :
            BlockedItem(time)

        data class UserItem(val user: BlockUserListRsp, override val time: Long) : BlockedItem(time)
    }
}
