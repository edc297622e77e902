/*
 * Deletes one reminder on the server and reports the outcome as a pair of the reminder id and a
 * success flag. The loading flag is raised before the IO-thread request and lowered before the
 * result is checked.
 */
package app.news.home

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as request
import app.bridge.HashCombiner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeleteRemindCoroutine(viewModel: NoticeViewModel, remindId: Long) {
    viewModel.loadingLiveData.postValue(true)

    val result = withContext(Dispatchers.IO) {
        val params: HashMap<String, String> = HashCombiner.createParams()
        params["remind_id"] = remindId.toString()
        params["delete_all"] = "0"

        ImmersiveReadRepository.request {
            deleteRemind(params)
        }
    }

    viewModel.loadingLiveData.postValue(false)

    val data = result.data
    val error = result.error

    // A transport error, a missing body, a nonzero code or an empty payload each count as failure,
    // and then the local database is not touched.
    if (error != null || data == null || data.code != 0 || data.data == null) {
        viewModel.updateResultLiveData.postValue(Pair(remindId, false))
        return
    }

    viewModel.db.newsDao4().fetchByTopic(remindId)
    viewModel.updateResultLiveData.postValue(Pair(remindId, true))
}
