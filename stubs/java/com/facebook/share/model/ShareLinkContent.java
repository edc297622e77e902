/*
 * Stand-in for the Facebook SDK (com.facebook.share.model.ShareLinkContent), which is not served here.
 * A shared link; its builder (a_2, also Builder) holds the link (a) and hashtag (f).
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent<ShareLinkContent, ShareLinkContent.a_2> {

    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;

    public ShareLinkContent(a_2 builder) {
        this.contentUrl = builder.a;
        this.shareHashtag = builder.f;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    public static class a_2 {
        /** The link. */
        public Uri a;
        /** The hashtag. */
        public ShareHashtag f;
    }

    public static final class Builder extends a_2 {
    }
}
