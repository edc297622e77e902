/*
 * Shows a list of search tags in a dialog, using a Flexbox row layout, with a close button. The
 * constructor's tags are copied into tagList. initView hands tagList to TagListAdapter and hides
 * the list when tagList is empty. initData only wires the close control.
 */
package com.telrenia.android.localnews.ui.dialog

import adapter.SearchTag
import adapter.TagListAdapter
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import app.callbacks3.NewsItemClickAction
import app.news.home.FollowViewModel
import app.ui.binding.CardListBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class NewsTagsDialogFragment(
    tags: List<SearchTag> = emptyList(),
    val from: String = ""
) : BaseBindingDialogFragment<ViewBinding>() {

    /**
     * This copy, not the constructor's list, is what initView passes to the adapter, so later
     * changes to the caller's list do not reach it.
     */
    val tagList: ArrayList<SearchTag> = ArrayList(tags)
    val areaKeyWords: ArrayList<AreaKeyWord> = ArrayList()
    val selectedAreaKeyWords: ArrayList<AreaKeyWord> = ArrayList()

    val viewModel: FollowViewModel by viewModels()

    override fun initView() {
        // Returns when there is no binding yet; a binding of another type would throw a
        // ClassCastException here instead of returning.
        val binding = this.binding as CardListBinding? ?: return
        binding.tags.let {
            val layoutManager = FlexboxLayoutManager(binding.root.context, FlexDirection.ROW)
            it.layoutManager = layoutManager
            // With no tags the list is GONE, so it takes no space, though the adapter below is
            // still set on it.
            if (tagList.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
            // A tag opens its search, a media row follows it (NewsItemClickAction's tags-dialog case).
            it.adapter =
                TagListAdapter(tagList, NewsItemClickAction(this, 4), "NewsList")
        }
    }

    override fun initData() {
        val binding = binding as CardListBinding? ?: return
        binding.actionClose.setDebouncedClickListener {
            // Allowing state loss avoids the exception a plain dismiss would throw once the host's
            // state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun createBinding(): ViewBinding {
        return CardListBinding.inflate(LayoutInflater.from(context), null, false)
    }

}
