/*
 * Fetches one page per load through safeApiCall. An error that the wrapper reports becomes an
 * empty page, which ends paging. An exception thrown out of the block becomes LoadResult.Error,
 * except cancellation.
 */
package app.post

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ImmersiveReadRepository
import app.network.safeApiCall as withApi
import com.telrenia.android.localnews.network.rsp.SubjectResp
import kotlin.coroutines.cancellation.CancellationException

/** The hot subjects of the subject picker, page by page (page_no from 1), in the server's order. */
class HotSubjectPagingSource(private val viewModel: PostViewModel) :
    PagingSource<Int, SubjectResp>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SubjectResp> {
        return try {
            val currentPage = params.key ?: 1
            val response = withApi(ImmersiveReadRepository) {
                getUgcSubject(hashMapOf("page_no" to currentPage.toString()))
            }
            val data = response.response?.data
            // With no nextPage from the server, the current page is assumed, which ends paging.
            val nextPage = data?.nextPage ?: currentPage
            val subjectList = if (response.exception != null || data == null) emptyList() else data.list.orEmpty()
            // Example: page 3 with nextPage 4 and ten items gives prevKey 2 and nextKey 4. A
            // nextPage of 3 or an empty list gives nextKey null.
            LoadResult.Page(
                data = subjectList,
                prevKey = if (currentPage > 1) currentPage - 1 else null,
                nextKey = if (nextPage != currentPage && subjectList.isNotEmpty()) currentPage + 1 else null
            )
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled load stops its coroutine instead of becoming an Error
            // page.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh therefore always restarts with a null key, which means page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SubjectResp>): Int? = null
}
