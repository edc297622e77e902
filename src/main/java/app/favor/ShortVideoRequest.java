/*
 * A Function1 that, given a NewsApi, requests the collection list with a map holding type 0, the
 * owner's cursor as token and the shortVideo value fixed at construction.
 */
package app.favor;

import app.api.NewsApi;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class ShortVideoRequest implements Function1 {
    public final FavorNewsViewModel owner;
    public final int shortVideo;

    public ShortVideoRequest(FavorNewsViewModel owner, int shortVideo) {
        this.owner = owner;
        this.shortVideo = shortVideo;
    }

    @Override
    public final Object invoke(Object p0) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 0);
        // The cursor is read at invoke time, so each call uses the owner's current cursor rather
        // than the one present at construction.
        hashMap.put("token", this.owner.getCursor());
        hashMap.put("short_video", shortVideo);
        return ((NewsApi) p0).getCollectionList(hashMap);
    }

}
