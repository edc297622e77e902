package app.post

import com.telrenia.android.localnews.network.rsp.SubjectResp as CategoryDto
import app.api.ImmersiveReadRepository

suspend fun PostFeedViewModel.getRecommendSubject(): ArrayList<CategoryDto> {
    // Subjects are loaded once and then served from the cached list
    if (subjects.isNotEmpty()) {
        return subjects
    }
    // (The compiled call also named the POST host, a setting this client takes as given.)
    val ret = ImmersiveReadRepository.request { RecommendRequestCoroutine()(it) }
    val data = ret.data?.data
    val list = data?.list
    // A failed or empty response adds nothing, so the next call requests the subjects again.
    if (list != null) {
        subjects.addAll(list)
    }
    return subjects
}
