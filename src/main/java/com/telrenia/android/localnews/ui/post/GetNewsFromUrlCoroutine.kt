/*
 * Turns a shared link's code query parameter into a news item and posts it, or null, to the quote
 * view model's newsData. A code already in PostQuoteActivity's quoteCache skips the share-info
 * request. Any other code is sent to the news API, and only News or Video results go on to load
 * full content through NewsLoadService.
 */
package com.telrenia.android.localnews.ui.post

import android.net.Uri

import app.api.ApiClient
import app.api.NewsApi

import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsLoadService

import app.network.safeApiCall as doNetwork

import viewmodel.PostQuoteViewModel

suspend fun getNewsFromUrl(url: String, quoteViewModel: PostQuoteViewModel) {
     // A URL without a code returns without posting anything, so newsData keeps its previous
     // value.
     val code = Uri.parse(url).getQueryParameter("code") ?: return

     // Any length other than ten posts null. For example, a nine-character code never reaches the
     // cache or the network.
     if (code.length != 10) {
         quoteViewModel.newsData.postValue(null)
         return
     }

     val cache = PostQuoteActivity.quoteCache
     if (cache.containsKey(code)) {
         // A key that is present but mapped to null falls through to the run block and posts null.
         cache[code]?.let {
             NewsLoadService.getFullContentNews(
                 it.newsId,
                 it.objType
             ){ news ->
                 quoteViewModel.newsData.postValue(news)
             }
         } ?: run { quoteViewModel.newsData.postValue(null) }
         return
     }

     val result = doNetwork(ApiClient) { api: NewsApi ->
         val params = HashMap<String, Any>()
         params["code"] = code
         api.getNewsShareInfo(params)
     }

     val response = result.data
     if (response == null) {
         quoteViewModel.newsData.postValue(null)
     } else {
         val data = response.data

         if (data == null) {
             quoteViewModel.newsData.postValue(null)
         } else if (
             data.objType == ObjTypeEnum.New.type
             || data.objType == ObjTypeEnum.Video.type
         ) {
             NewsLoadService.getFullContentNews(
                 data.newsId,
                 data.objType
             ) { news ->
                 quoteViewModel.newsData.postValue(news)
             }
         } else {
             quoteViewModel.newsData.postValue(null)
         }
     }
}
