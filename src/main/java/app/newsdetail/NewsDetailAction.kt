package app.newsdetail

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

// GUESS: the tree holds no body for this; only its call site
suspend fun newsDetailAction(news: News, activity: NewsDetailActivity) {}
