package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

/** An election post was published: news is the stored copy, its election content filled. */
class PostElectionContentEvent(val news: News)
