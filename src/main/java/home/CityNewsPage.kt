package home

import com.telrenia.android.localnews.model.NewsModel

/** A page of a city's news rows and whether another page follows (NewsViewModel.newsLiveData). */
// GUESS: the tree holds no body for this; only its call site
data class CityNewsPage(val list: List<NewsModel>, val hasNextPage: Boolean)
