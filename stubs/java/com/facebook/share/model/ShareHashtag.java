/*
 * Stand-in for the Facebook SDK (com.facebook.share.model.ShareHashtag), which is not served here.
 * A hashtag; Builder.a is its text.
 */
package com.facebook.share.model;

public final class ShareHashtag {

    private final String hashtag;

    public ShareHashtag(Builder builder) {
        this.hashtag = builder.a;
    }

    public String getHashtag() {
        return hashtag;
    }

    public static final class Builder {
        /** The hashtag text. */
        public String a;
    }
}
