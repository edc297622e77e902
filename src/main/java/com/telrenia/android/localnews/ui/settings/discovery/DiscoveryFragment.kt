/*
 * Shows a list of top news categories and, in a child container, the media list for one category.
 * initView starts the category request on an IO thread and passes each categories update to
 * PostUiActionHandler. showMediaFragment reads the public category field, so callers must set it
 * first. A child MediaFragment already added for that category id is found by its tag and reused.
 * Otherwise a new one is created with the id in its arguments.
 */
package com.telrenia.android.localnews.ui.settings.discovery

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.FragmentDiscoveryBinding
import discovery.DiscoveryViewModel
import discovery.requestCategories
import app.post.PostUiActionHandler
import app.ui.binding.RecyclerListBinding3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.R

class DiscoveryFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * The owner producer returns this fragment, so the view model lives as long as the fragment
     * and is not shared with the host activity.
     */
    private val viewModel: DiscoveryViewModel by viewModels(
        ownerProducer = {
            this
        }
    )

    /**
     * While null, showMediaFragment uses category id 0.
     */
    var category: NewsTopCategory? = null

    // The category list's binding as the category cases read it (RecyclerListBinding3: root and list).
    override fun createBinding(): ViewBinding =
        FragmentDiscoveryBinding.inflate(layoutInflater).let { RecyclerListBinding3(it.root, it.rvCategory) }

    override fun initView() {
        // Without an attached context, nothing is requested or observed.
        if (context == null) {
            return
        }
        // Launched in the view model's scope, so the request is cancelled when the view model is
        // cleared, not when the view goes away.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            requestCategories(viewModel)
        }

        // The categories are sorted, listed with DiscoveryCategoryAdapter and the first one shown
        // (PostUiActionHandler's kind for this screen).
        viewModel.categoriesLiveData.observe(this) { PostUiActionHandler(this, 10)(it) }
    }

    override fun initData() {

    }

    fun showMediaFragment() {
        try {
            val topCategoryId = category?.categoryTopId ?: 0

            // Class.toString adds a "class " prefix, so category 5 gives "class …MediaFragment5";
            // each category gets its own tag.
            val tag = "${MediaFragment::class.java}$topCategoryId"

            val fragment = childFragmentManager.findFragmentByTag(tag)
            // A fragment found by tag keeps its state and earlier arguments.
            if (fragment != null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, fragment)
                    .commitAllowingStateLoss()
            } else {
                val mediaFragment = MediaFragment().apply {
                    val bundle = Bundle().apply {
                        putInt(MediaFragment.ARG_CATEGORY, topCategoryId)
                    }
                    arguments = bundle
                }
                // Adding with the tag lets a later call for the same id find this instance.
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container_view,
                        mediaFragment,
                        tag
                    )
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Any failure in building or committing the transaction is only logged, and the
            // container stays as it was.
            e.printStackTrace()
        }
    }
}
