/*
 * Fetches the crime type list and caches it locally. When the response holds a non-empty list, it
 * saves the response and then a lookup map from each second-level entry's category to that entry.
 * Errors are ignored, so the earlier cache stays in place.
 */
package app.news.home

import app.api.ImmersiveReadRepository
import app.network.requestFlow
import app.util2.MmkvHelper
import com.telrenia.android.localnews.network.req.CrimeCategoryMap
import app.retry.ExceptionFilter as j_2
import app.retry.RetryPolicy as k_2
import java.util.Objects
import java.util.concurrent.CancellationException

class CrimeTypeConfigCoroutine {
    suspend operator fun invoke() {
        ImmersiveReadRepository.doRequest(
            ImmersiveReadRepository.requestFlow { service ->
               service.getCrimeTypeList()
           },
            k_2(true, object : j_2 {
                // The retry policy's filter matches only CancellationException.
                override fun filter(e: Throwable): Boolean = e is CancellationException
            }),
            error = { _ ->

            },
            result = { data ->
                Objects.toString(data)
                val list = data?.list
                if (data != null && !list.isNullOrEmpty()) {
                    // An empty or null list skips both saves and leaves any earlier config
                    // untouched.
                    MmkvHelper.putObject(data, "KEY_CRIME_TYPE_CONFIG")

                    //生成映射表
                    val categoryMap = CrimeCategoryMap()
                    data.list?.forEach { topCategory ->
                        topCategory.list?.forEach {
                            // Null nested lists are skipped, and a duplicate category overwrites
                            // the earlier entry.
                            categoryMap.map[it.category] = it
                        }
                    }
                    //保存映射表
                    MmkvHelper.putObject(categoryMap, "KEY_CRIME_CATEGORY_MAP")
                }
            })
    }
}
