/*
 * Acts as a Kotlin one-argument function that takes a NewsApi and requests election person detail.
 * It sends the stored id as a boxed Integer under people_id, with no token entry.
 */
package ui;

import java.util.HashMap;

import app.api.NewsApi;

import kotlin.jvm.functions.Function1;

public final class PeopleIdRequest implements Function1 {
    public final int peopleId;

    public PeopleIdRequest(int i) {
        this.peopleId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.peopleId;
        NewsApi it = (NewsApi) obj;
        HashMap params = new HashMap();
        params.put("people_id", Integer.valueOf(i));
        return it.getElectionPersonDetail(params);
    }
}
