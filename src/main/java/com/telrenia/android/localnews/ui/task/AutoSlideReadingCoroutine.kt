/*
 * Advances the task page pager by one item, wrapping to the first item after the last.
 */
package com.telrenia.android.localnews.ui.task

import adapter.ReadingMasterPagerAdapter
import app.ui.binding.ActivityTaskBinding as HomeLayoutBinding

/**
 * 自动轮播阅读项
 */
fun TaskActivity.autoSlideReadingCoroutine() {
    with((binding as HomeLayoutBinding).pager) {
        // With 3 items, index 2 wraps to 0; a null adapter counts as 0 items and also resets to 0.
        if (currentItem < (adapter?.itemCount ?: 0) - 1) {
            currentItem += 1
        } else {
            currentItem = 0
            if (this.adapter is ReadingMasterPagerAdapter && (this.adapter as ReadingMasterPagerAdapter).items.isNotEmpty()) {
                // 刷新首项的时间
                adapter?.notifyItemChanged(0, "refreshTime")
            }
        }
    }
}
