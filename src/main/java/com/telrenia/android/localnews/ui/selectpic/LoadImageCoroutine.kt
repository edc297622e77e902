/*
 * Fills the activity's first list with the given entries, replacing everything the shared path
 * adapter held, then redraws the whole list.
 */
package com.telrenia.android.localnews.ui.selectpic

import android.net.Uri

class LoadImageCoroutine(
    private val activity: SelectPicActivity,
    private val pathList: List<Triple<String, Uri?, Int>>
) {
    suspend fun load() = with(activity) {
        binding.apply {
            firstList.adapter = pathAdapter.value
            pathAdapter.value.apply {
                items.clear()
                items += pathList
                notifyDataSetChanged()
            }
        }
    }
}
