/*
 * Builds one media feed call: handed a NewsApi, it fills a map with token, media_id and type, then
 * returns what getMediaFeed yields.
 */
package app.media;

import java.util.HashMap;

import app.api.NewsApi;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("all")
public final class MediaRequest implements Function1 {
    public final MediaHomeViewModel owner;
    public final int mediaId;
    public final int mediaType;

    public MediaRequest(final MediaHomeViewModel owner, final int mediaId, final int mediaType) {
        this.owner = owner;
        this.mediaId = mediaId;
        this.mediaType = mediaType;
    }

    @Override
    public final Object invoke(Object it) {
        NewsApi api = (NewsApi) it;
        HashMap<String, Object> m = new HashMap<>();
        // The token is read from the owner on each invoke, not at construction, so repeated calls
        // use whatever value the owner holds at that moment.
        m.put("token", owner.getNextToken());
        m.put("media_id", mediaId);
        m.put("type", mediaType);
        return api.getMediaFeed(m);
    }
}
