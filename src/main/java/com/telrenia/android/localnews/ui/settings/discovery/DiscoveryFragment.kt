package com.telrenia.android.localnews.ui.settings.discovery

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.FragmentDiscoveryBinding
import discovery.DiscoveryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.R

/**
 * Hosts the category list and swaps a child MediaFragment for the selected category.
 */
class DiscoveryFragment : BaseBindingFragment<ViewBinding>() {

    private val viewModel: DiscoveryViewModel by viewModels(
        ownerProducer = {
            this
        }
    )

    var category: NewsTopCategory? = null

    override fun createBinding(): ViewBinding =
        FragmentDiscoveryBinding.inflate(layoutInflater)

    override fun initView() {
        // Nothing is loaded or observed while the fragment has no context.
        if (context == null) {
            return
        }
        // Loading runs on IO; results come back through categoriesLiveData.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadCategories()
        }

        viewModel.categoriesLiveData.observe(this) { modelList ->
            modelList ?: return@observe
            
            // Only categories with showFlag 1 are listed or selectable.
            val currentList = modelList.filter {
                it.showFlag == 1
            }

            val adapter = CategoryAdapter(currentList)
            // Clears the previous selection before marking the clicked one, so only one item is
            // selected.
            adapter.clickItemListener = {
                category?.selected = false
                category = it
                category?.selected = true
                adapter.notifyDataSetChanged()

                showMediaFragment()
            }
            (viewBinding as FragmentDiscoveryBinding).rvCategory.adapter = adapter
            // With no visible category nothing is selected and no media fragment is shown.
            if (currentList.isEmpty()) {
                return@observe
            }
            // The first visible category is selected by default.
            category = currentList[0]
            category?.selected = true

            showMediaFragment()

        }
    }

    override fun initData() {

    }

    fun showMediaFragment() {
        try {
            // A missing category maps to id 0.
            val topCategoryId = category?.categoryTopId ?: 0

            // One tag per category, e.g. id 5 gives "class …MediaFragment5", so each category's
            // fragment can be found again.
            val tag = "${MediaFragment::class.java}$topCategoryId"

            val fragment = childFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, fragment)
                    .commitAllowingStateLoss()
            } else {
                // The id travels in the arguments so MediaFragment can read it back.
                val mediaFragment = MediaFragment().apply {
                    val bundle = Bundle().apply {
                        putInt(MediaFragment.ARG_CATEGORY, topCategoryId)
                    }
                    arguments = bundle
                }
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container_view,
                        mediaFragment,
                        tag
                    )
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
