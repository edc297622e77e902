/*
 * Pages subject search results for one keyword, one page number per load, with keys stepping by
 * one.
 */
package app.post

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ImmersiveReadRepository
import app.network.safeApiCall as withApi
import com.telrenia.android.localnews.network.rsp.SubjectResp
import kotlin.coroutines.cancellation.CancellationException

class SubjectPagingSource(private val keyword: String) :
    PagingSource<Int, SubjectResp>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SubjectResp> {
        return try {
            val currentPage = params.key ?: 1
            val response = withApi(ImmersiveReadRepository) {
                querySubject(
                    hashMapOf(
                        "page_no" to currentPage.toString(),
                        "keyword" to keyword,
                    ))
            }
            val data = response.response?.data
            // With no nextPage in the reply it equals currentPage, which ends paging below.
            val nextPage = data?.nextPage ?: currentPage
            // An error or null data yields an empty page instead of a LoadResult.Error.
            val subjectList = if (response.error != null || data == null) {
                arrayListOf()
            } else {
                data.list as ArrayList<SubjectResp>
            }
            LoadResult.Page(
                data = subjectList,
                prevKey = if (currentPage > 1) currentPage - 1 else null,
                // Only advance while the server reports another page and this one had items
                nextKey = if (nextPage != currentPage && subjectList.isNotEmpty()) {
                    // Example: page 3 with nextPage 4 and 20 items gives nextKey 4; an empty list
                    // gives null.
                    currentPage + 1
                } else {
                    null
                }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than reporting it as a load
            // error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, SubjectResp>): Int? {
        // A refresh therefore reloads from page 1.
        return null
    }
}
