/*
 * Acts as a Kotlin one-argument function that receives the NewsApi, builds the token and subject
 * parameters from the view model and the stored id, and returns the result of queryUgcBySubject.
 */
package app.post;

import java.util.HashMap;

import app.api.NewsApi;

import kotlin.jvm.functions.Function1;

public final class SubjectRequest implements Function1 {
    public final SubjectNewsViewModel viewModel;
    public final long subjectId;

    public SubjectRequest(SubjectNewsViewModel subjectNewsViewModel, long j) {
        this.viewModel = subjectNewsViewModel;
        this.subjectId = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        NewsApi api = (NewsApi) obj;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", viewModel.getToken());
        // The id is sent as a decimal string, so 42L becomes "42", while the token keeps whatever
        // type getToken returns.
        params.put("subject_id", String.valueOf(subjectId));
        return api.queryUgcBySubject(params);
    }
}
