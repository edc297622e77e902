/*
 * Header of a news-detail "history today" item that shows only the news day as a weekday date. The
 * label stays as inflated until setNewsInfo is called.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.NewsDetailHistoryTodayItemTopBinding
import app.util2.DateUtils
import com.telrenia.android.localnews.model.News

class NewsDetailHistoryTodayItemTop(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val binding: NewsDetailHistoryTodayItemTopBinding = NewsDetailHistoryTodayItemTopBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setNewsInfo(news: News) {
        binding.tvDayTime.text = DateUtils.formatWeekdayDate(context, news.dayTime, null)
    }
}
