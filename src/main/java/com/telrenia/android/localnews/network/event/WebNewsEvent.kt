package com.telrenia.android.localnews.network.event

import com.telrenia.android.localnews.model.News

// GUESS: the tree holds no body for this; only its call site
object WebNewsEvent {
    fun onWebNewsEvent(news: News) {}
}
