/*
 * Shows the unfiltered election discussion feed, with an add button over the list and its own
 * empty-state panel. initView adds the button to the list's root and pins it with a ConstraintSet
 * before the base setup runs. The load hooks and two event-bus listeners, for new posts and
 * blocked users, all request posts from ElectionPostViewModel with null faction and type.
 * showContent and showEmptyState switch the button and the empty panel in opposite directions. The
 * panel is built on the first empty result and reused while it stays attached to the current root.
 */
package com.telrenia.android.localnews.ui.election

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.ui.binding.ElectionDiscussEmptyBinding
import app.ui.binding.FragmentNewsListBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.tencent.mmkv.MMKV
import app.event.ColorRes
import viewmodel.events.EventViewModelProvider
import app.json.GsonProvider
import kotlinx.coroutines.Dispatchers
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import ui.ActionTipView
import ui.ElectionPostViewModel
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import app.dispatch.ActionSupplier

class ElectionDiscussFragment : NewsListFragment() {

    private val viewModel: ElectionPostViewModel by viewModels<ElectionPostViewModel>()

    override fun initView() {
        (binding as? FragmentNewsListBinding)?.root?.let {
            val constraintSet = ConstraintSet()
            fab = FloatingActionButton(requireContext()).also { fab ->
                fab.customSize = dpToPx(54).toInt()
                fab.setImageResource(DrawableIds.icon_line_add)
                fab.imageTintList = ColorStateList.valueOf(Color.WHITE)
                fab.elevation = dpToPx(8)
                fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fab.context, ColorRes.c5))
                // The button needs a generated id because ConstraintSet addresses views only by
                // id.
                fab.id = View.generateViewId()
                it.addView(
                    fab,
                    ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // clone must come after addView so the set contains the new button; applyTo then
                // rewrites the root's constraints from this set.
                constraintSet.clone(it)
                // bottom and end margins of the button
                constraintSet.connect(fab.id, 4, ConstraintSet.PARENT_ID, 4, dpToPx(30).toInt())
                constraintSet.connect(fab.id, 7, ConstraintSet.PARENT_ID, 7, dpToPx(12).toInt())
                constraintSet.applyTo(it)
                fab.setDebouncedClickListener {
                    switchUserType()
                }
            }
        }
        super.initView()
    }

    // The add button's click (its body stands in app.dispatch.ActionSupplier, kind 9): the post
    // screen in election mode, after the click is reported.
    fun switchUserType() {
        ActionSupplier(this, 9)()
    }

    override fun onPrepare() {
        // Both arguments are null here, while the faction fragment passes its mapped faction code
        // and type.
        viewModel.loadElectionPost(null, null)
    }

    override fun observeData() {
        viewModel.newsLiveData.observe(this) {
            loadDataCompleted(it)
        }

        // Each matching event reloads at once on the main thread. Unlike refreshData, this leaves
        // the view model's token and hasMore as they are.
        EventViewModelProvider.getEventViewModel()?.observe(
            this, PostElectionContentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) {
            viewModel.loadElectionPost(null, null)
        }

        EventViewModelProvider.getEventViewModel()?.observe(
            this, BlockUserEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) {
            viewModel.loadElectionPost(null, null)
        }
    }

    /**
     * Reported on every resume, not only on the first show.
     */
    override fun onResumed() {
        AnalyticsReporter.reportEvent("Election_Discuss_Show")
    }

    override fun loadMore() {
        viewModel.loadElectionPost(null, null)
    }

    override fun refreshData() {
        // drop the running request and start again from the first page
        viewModel.loadJob?.cancel()
        viewModel.hasMore = true
        viewModel.token = ""
        viewModel.loadElectionPost(null, null)
    }

    /**
     * Set only in initView, and only when binding has the expected type.
     */
    lateinit var fab: FloatingActionButton

    /**
     * Built in showEmptyState and hidden again by showContent.
     */
    private lateinit var discussEmptyView: ActionTipView

    override fun showContent() {
        super.showContent()
        if (::fab.isInitialized) fab.visibility = View.VISIBLE
        if (::discussEmptyView.isInitialized) discussEmptyView.visibility = View.GONE
    }

    override fun showEmptyState() {
        if (::fab.isInitialized) fab.visibility = View.GONE
        noNetworkView?.visibility = View.GONE

        // Built once per view hierarchy and kept; later calls only change visibility.
        if (!::discussEmptyView.isInitialized ||
            discussEmptyView.parent != (binding as? FragmentNewsListBinding)?.root
        ) {
            val context = requireActivity()
            val tipView = ActionTipView(context, null, 0)
            val root = LayoutInflater.from(context).inflate(LayoutRes.election_discuss_empty, tipView, false)
            tipView.addView(root)
            // id follows the child being checked, in this order: action_tip, change_name,
            // empty_content, empty_icon, icon_action. If one is missing, the exception below names
            // it.
            var id = ResourceIds.action_tip
            run {
                val actionTip = ViewBindings.findChildViewById<LinearLayoutCompat>(root, id)
                if (actionTip != null) {
                    id = ResourceIds.change_name
                    if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                        id = ResourceIds.empty_content
                        if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                            id = ResourceIds.empty_icon
                            val emptyIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
                            if (emptyIcon != null) {
                                id = ResourceIds.icon_action
                                if (ViewBindings.findChildViewById<AppCompatImageView>(root, id) != null) {
                                    tipView.binding =
                                        ElectionDiscussEmptyBinding.bind(root)
                                    // A missing key leaves json empty, for which Gson returns
                                    // null. Any read or parse failure also gives null, so
                                    // authModel is null in every failure case.
                                    val authModel = try {
                                        var json = ""
                                        try {
                                            val stored = MMKV.defaultMMKV().decodeString("key_auth_model")
                                            if (stored != null) {
                                                json = stored
                                            }
                                        } catch (e: Exception) {
                                            e.toString()
                                        }
                                        GsonProvider.getGson().fromJson(json, AuthModel::class.java)
                                    } catch (e: Exception) {
                                        e.toString()
                                        null
                                    }
                                    // The icon appears only when electionFlag is "US"; resource 0
                                    // clears the image for any other flag or a null model.
                                    emptyIcon.setImageResource(
                                        if (authModel?.electionFlag == "US") DrawableIds.vote_notify else 0
                                    )
                                    discussEmptyView = tipView
                                    // Tapping the panel's action opens ElectionAuthDialog from the
                                    // bottom of the screen.
                                    discussEmptyView.setActionView {
                                        val electionAuthDialog = ElectionAuthDialog()
                                        electionAuthDialog.show(requireActivity(), Direction.BOTTOM)
                                    }
                                    (binding as? FragmentNewsListBinding)?.root?.addView(
                                        discussEmptyView, 0, ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                        )
                                    )
                                    discussEmptyView.bringToFront()
                                    // This leaves run so that only a missing child reaches the
                                    // throw below.
                                    return@run
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )
            }
        }
        // Runs on every call, whether the panel was just built or reused.
        discussEmptyView.visibility = View.VISIBLE
        (binding as? FragmentNewsListBinding)?.newsList?.visibility = View.GONE
    }
}
