/*
 * Gson TypeToken that carries the generic type NewsTopCategory.
 */
package app.settings2

import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

class NewsTopCategoryType : TypeToken<NewsTopCategory>()
