/*
 * Calls getElectionDetail on the NewsApi passed to invoke with a one-entry map whose "news_id" key
 * holds the stored id as decimal text, so 42 becomes "42".
 */
package app.mycontent;

import app.api.NewsApi;
import app.lang.MapUtils;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class NewsIdQueryAction implements Function1 {
    public final long newsId;

    public NewsIdQueryAction(long newsId) {
        this.newsId = newsId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((NewsApi) obj).getElectionDetail(MapUtils.mapOf(new Pair("news_id", String.valueOf(this.newsId))));
    }
}
