/*
 * A Kotlin Function1 whose behaviour depends on action. For 0 it treats its argument as a NewsApi
 * and returns cancelCollection built from the held news's id and object type. For any other value
 * it removes that id from CollectState.pendingNewsIds and returns Unit.
 */
package app.favor;

import app.api.NewsApi;

import collect.CollectState;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.network.req.CommonNewsIdReq;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewsIdRequestFunction implements Function1 {
    public final int action;
    public final News news;

    public NewsIdRequestFunction(News news, int action) {
        this.action = action;
        this.news = news;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (action) {
            case 0:
                // p0 must be a NewsApi here, or the cast throws.
                return ((NewsApi)p0).cancelCollection(new CommonNewsIdReq(this.news.getNewsId(), this.news.getObjType()));
            default:
                // Error path: forget the news id.
                CollectState.pendingNewsIds.remove(Long.valueOf(this.news.getNewsId()));
                return Unit.INSTANCE;
        }
    }

}
