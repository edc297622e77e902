/*
 * Carries the generic list-of-trend-items type for Gson parsing.
 */
package app.dispatch

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo

class GoogleTrendListType : TypeToken<List<DailyTrendingNewsInfo>>()
