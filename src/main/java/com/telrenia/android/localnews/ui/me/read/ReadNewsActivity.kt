/*
 * Shows pages in a ViewPager2 linked to a TabLayout, with a toolbar button and a bottom bar of
 * cancel, select and delete actions. createBinding resolves every required child view. initViews
 * connects tabs and pager through a TabLayoutMediator, and initData registers the dialog result
 * listener and the click handlers. switchMode swaps visibility between the toolbar and the bottom
 * area, and onDestroy detaches the mediator that initViews created.
 */
package com.telrenia.android.localnews.ui.me.read

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.ActionDispatcher2
import app.callbacks2.ActionDispatcher3
import app.callbacks2.UiActionHandler
import app.callbacks2.ViewEventHandler
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.callback.DelegatingCallback as CallbackAdapter
import app.util2.setDebouncedClickListener
import app.ui.binding.MainBottomBarBinding
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tradplus.crosspro.ui.f_2
import kotlin.jvm.internal.Ref
import news.list.ReadMode
import app.news.view.BaseDialogActivity
import kj.ReadModeTabListener
import kj.ReadNewsPagerAdapter
import kj.ReadNewsViewModel
import tabs.ReadTabStrategy

class ReadNewsActivity : BaseDialogActivity<ViewBinding>() {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    val viewModel by viewModels<ReadNewsViewModel>()

    /**
     * Property initializers run at construction, so every activity instance, including one
     * recreated after rotation, gets new fragment objects.
     */
    val newsFragment = ReadNewsFragment()
    val videoFragment = ReadVideoFragment()

    var tabMediator: TabLayoutMediator? = null

    private var readMode = ReadMode.NORMAL_MODE

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_read_news, parent, false)
        // id is reassigned before each lookup, so when a view is missing it still holds that
        // view's ID. For example, if action_cancel and action_select resolve but bottom_bar does
        // not, the exception names bottom_bar.
        var id = ResourceIds.action_cancel
        val actionCancel = ViewBindings.findChildViewById<TextView>(view, id)
        if (actionCancel != null) {
            id = ResourceIds.action_select
            val actionSelect = ViewBindings.findChildViewById<TextView>(view, id)
            if (actionSelect != null) {
                id = ResourceIds.bottom_bar
                val bottomBar = ViewBindings.findChildViewById<BottomAppBar>(view, id)
                if (bottomBar != null) {
                    id = ResourceIds.ll_action
                    val llAction = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (llAction != null) {
                        id = ResourceIds.mb_del
                        val mbDel = ViewBindings.findChildViewById<MaterialButton>(view, id)
                        if (mbDel != null) {
                            id = ResourceIds.pager
                            val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                            if (pager != null) {
                                id = ResourceIds.tab_layout
                                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
                                if (tabLayout != null) {
                                    // Reached only when all seven children resolve. The root must
                                    // be a LinearLayout, or the cast throws.
                                    return MainBottomBarBinding(
                                        view as LinearLayout, actionCancel, actionSelect, bottomBar,
                                        llAction, mbDel, pager, tabLayout
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_Me_Read_Title))
        clearToolbarElevation()
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        (binding as MainBottomBarBinding).apply {
            // A new IntRef starts at 0 and gives the listener its own mutable counter.
            val modeTabListener = ReadModeTabListener(Ref.IntRef(), this@ReadNewsActivity)
            tabLayout.addOnTabSelectedListener(modeTabListener)
            pager.run {
                adapter = ReadNewsPagerAdapter(
                    this@ReadNewsActivity,
                    supportFragmentManager,
                    lifecycle
                )
                // Keeps one page on each side of the current one created, so moving to a
                // neighbouring tab does not rebuild it.
                offscreenPageLimit = 1
            }
            // Kept in a field so onDestroy can call detach() on the same instance.
            tabMediator = TabLayoutMediator(tabLayout, pager, ReadTabStrategy(this@ReadNewsActivity, 7)).apply {
                attach()
            }
        }
    }

    override fun initData() {
        // With this activity as lifecycle owner, CommonDialog results arrive only while it is
        // started, and the listener is removed when it is destroyed.
        supportFragmentManager.setFragmentResultListener(
            "CommonDialog",
            this,
            CallbackAdapter(this, 7)
        )

        val onClickLister = ViewEventHandler(this, 8)
        toolbarBinding.actionRightMainMenu.run {
            // This undoes the GONE set in initViews, so the button ends up visible only if
            // initData runs after initViews.
            visibility = View.VISIBLE
            setImageResource(DrawableIds.ic_rubbish_wire)
            setOnClickListener(f_2(onClickLister, 2))
        }

        with(binding as MainBottomBarBinding) {
            actionCancel.setDebouncedClickListener(ActionDispatcher2(this@ReadNewsActivity, 7))
            actionSelect.setDebouncedClickListener(ActionDispatcher3(this@ReadNewsActivity, 9))
            mbDel.setDebouncedClickListener(UiActionHandler(this@ReadNewsActivity, 8))
        }
    }

    fun switchMode(mode: ReadMode) {
        // Every mode other than NORMAL_MODE takes the else branch, so the toolbar and the bottom
        // area are always set to opposite visibilities.
        when (mode) {
            ReadMode.NORMAL_MODE -> {
                toolbarBinding.toolbar.visibility = View.GONE
                (binding as MainBottomBarBinding).llAction.visibility = View.VISIBLE
                (binding as MainBottomBarBinding).bottomBar.visibility = View.VISIBLE
            }
            else -> {
                toolbarBinding.toolbar.visibility = View.VISIBLE
                (binding as MainBottomBarBinding).llAction.visibility = View.GONE
                (binding as MainBottomBarBinding).bottomBar.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unlinks the tabs from the pager when the activity ends. The safe call covers the
        // case where initViews never created a mediator.
        tabMediator?.detach()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
