/*
 * Kotlin Function1 that takes a NewsApi and, chosen by type, loads one news id through
 * NewsLoadService, fetches its UGC detail, or requests full news info.
 */
package com.telrenia.android.localnews.network.req;

import app.api.NewsApi;

import app.lang.MapUtils;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class NewsRequestFunction implements Function1 {
    public final int type;
    public final long newsId;

    public NewsRequestFunction(long newsId, int type) {
        this.type = type;
        this.newsId = newsId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return NewsLoadService.fetchNews(this.newsId, (NewsApi) obj);
            case 1:
                NewsApi newsApi2 = (NewsApi) obj;
                // The id is sent as a string under news_id.
                return newsApi2.getUgcDetail(MapUtils.mapOf(new Pair[]{new Pair<>("news_id", String.valueOf(newsId))}));
            default:
                NewsApi newsApi3 = (NewsApi) obj;
                return newsApi3.getNewsInfoV3(new FullNewsReq(newsId));
        }

    }
}
