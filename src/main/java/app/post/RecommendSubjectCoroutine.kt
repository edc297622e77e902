package app.post

import app.api.ApiHost
import app.api.ImmersiveReadRepository

suspend fun PostFeedViewModel.getRecommendSubject(): ArrayList<CategoryDto> {
    // Subjects are loaded once and then served from the cached list
    if (subjects.isNotEmpty()) {
        return subjects
    }
    val ret = ImmersiveReadRepository.request(ApiHost.POST, RecommendRequestCoroutine())
    val data = ret.data?.data
    val list = data?.list
    // A failed or empty response adds nothing, so the next call requests the subjects again.
    if (list != null) {
        subjects.addAll(list)
    }
    return subjects
}
