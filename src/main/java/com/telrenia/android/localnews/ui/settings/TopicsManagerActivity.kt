/*
 * Shows a dialog-style screen that lists topics in a RecyclerView laid out with flexbox. initViews
 * sets the layout manager and starts LoadTopicsJob on the view model's scope, using the IO
 * dispatcher and the shared exception handler. initData sets the toolbar and observes
 * viewModel.items through UiCallbackDispatcher, so the loaded topics reach the UI through that
 * callback. Both methods cast the binding to the RecyclerBinding that createBinding returns.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.news.home.UiCallbackDispatcher
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.settings2.ItemListViewModel
import app.settings2.LoadTopicsJob
import adapter.TagListAdapter
import app.ui.binding.RecyclerBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.BaseDialogActivity
import app.util2.NewsCoroutines

class TopicsManagerActivity : BaseDialogActivity<ViewBinding>() {

    private val viewModel by viewModels<ItemListViewModel>()
    var topicsAdapter: TagListAdapter? = null

    // Binds the layout's views; throws when a required child view is missing.
    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val rootView = layoutInflater.inflate(LayoutRes.activity_topics_manager, parent, false)
        // The desc view is only checked to exist and is not kept in the binding.
        var id = ResourceIds.desc
        if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
            id = ResourceIds.topics_list
            val topicsList = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
            if (topicsList != null) {
                return RecyclerBinding(rootView as ConstraintLayout, topicsList)
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun initViews() {
        (binding as RecyclerBinding).let {
            // ROW direction places items left to right, and the manager continues them on new
            // lines when a row is full.
            val layoutManager: FlexboxLayoutManager = FlexboxLayoutManager(this, FlexDirection.ROW)
            it.recyclerView.layoutManager = layoutManager
        }
        // The job runs in viewModelScope, not the activity's scope, so it outlives configuration
        // changes. Its exceptions go to NewsCoroutines.exceptionHandler instead of crashing the
        // app.
        viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            LoadTopicsJob(viewModel).run()
        }
    }

    override fun initData() {
        setToolbarTitle(getString(StringRes.App_Preference_Classification))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        viewModel.items.observe(this, UiCallbackDispatcher(this, 9))
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
