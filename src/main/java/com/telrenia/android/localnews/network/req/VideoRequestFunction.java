/*
 * Kotlin Function1 whose constructor fixes its role: built from an id and a callback, it forwards
 * a load error to NewsLoadService; built from a view model, it requests recommended short videos.
 */
package com.telrenia.android.localnews.network.req;

import app.api.NewsApi;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import ui.video.RecommendVideoViewModel;

public final class VideoRequestFunction implements Function1 {
    public final int type;
    public final long id;
    public final Object target;

    public VideoRequestFunction(long id, Function1 function1) {
        this.type = 0;
        this.id = id;
        this.target = function1;
    }

    public VideoRequestFunction(RecommendVideoViewModel recommendVideoViewModel, long id) {
        this.type = 1;
        this.target = recommendVideoViewModel;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                // Here the argument is the error being reported.
                Throwable th = (Throwable) obj;
                return NewsLoadService.onLoadError(this.id, (Function1) this.target, th);
            }
            // Only type 1 reaches here, since the constructors set type to 0 or 1. The map carries
            // the view model's current cursor as token and the id as video_id.
            default: {
                NewsApi newsApi = (NewsApi) obj;
                RecommendVideoViewModel recommendVideoViewModel = (RecommendVideoViewModel) this.target;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("token", recommendVideoViewModel.getCursor());
                hashMap.put("video_id", this.id);
                return newsApi.getShortVideoRecommendSuspend(hashMap);
            }
        }
    }
}
