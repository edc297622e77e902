package com.telrenia.android.localnews.model;

/**
 * A local record of the user's action on a comment or reply of a news item (row of the
 * comment_record table): show 0 = hidden by the user, like 1 = liked.
 */
public class CommentRecord {

    private long newsId;
    private long recommendId;
    private long replyId;
    private int show;
    private int like;

    public CommentRecord(long newsId, long recommendId, long replyId, int show, int like) {
        this.newsId = newsId;
        this.recommendId = recommendId;
        this.replyId = replyId;
        this.show = show;
        this.like = like;
    }

    public long getNewsId() {
        return newsId;
    }

    public long getRecommendId() {
        return recommendId;
    }

    public long getReplyId() {
        return replyId;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public boolean isHide() {
        return show == 0;
    }

    public boolean isLike() {
        return like == 1;
    }
}
