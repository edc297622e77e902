/*
 * Acts as a Kotlin one-argument function that takes a NewsApi and requests election people news.
 * The parameters are a token entry created by StringFormatter.hashMapOf plus the stored id under
 * people_id.
 */
package ui;

import java.util.HashMap;

import app.api.NewsApi;

import kotlin.jvm.functions.Function1;

import app.text.StringFormatter;

public final class TokenPeopleIdRequest implements Function1 {
    public final int peopleId;

    public TokenPeopleIdRequest(int i) {
        this.peopleId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.peopleId;
        NewsApi it = (NewsApi) obj;
        HashMap params = StringFormatter.hashMapOf("token", "");
        // Unlike SubjectRequest, the id is added as a boxed Integer rather than a string.
        params.put("people_id", Integer.valueOf(i));
        return it.getElectionPeopleNews(params);
    }
}
