/*
 * Loads the news category list and finds the category with the given id. On the main thread it
 * then opens PreferenceActivity with that category passed as a JSON extra.
 */
package app.news.home

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.json.JsonUtils
import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 来自: PreferenceActivity.kt
// 类型: suspend (协程)
suspend fun startActivity(categoryId: Int, context: FragmentActivity) {
    val categoryRepository = NewsCategoryRepository()
    // This load sits outside the try, so its errors reach the caller.
    val categories = categoryRepository.loadCategoryList(false)
    try {
        // With no matching id the category is null and no activity starts.
        val category = categories.firstOrNull { it.id == categoryId }

        withContext(Dispatchers.Main) {
            category?.let {
                context.run {
                    Intent(context, PreferenceActivity::class.java).apply {
                        if (context == null) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        putExtra("ex_data_key_news_category", JsonUtils.toJson(it))
                        context.startActivity(this)
                    }
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
