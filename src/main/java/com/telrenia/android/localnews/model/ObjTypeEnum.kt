package com.telrenia.android.localnews.model

/**
 * Each kind carries a fixed integer code, labelled by the inline notes.
 */
enum class ObjTypeEnum(val type: Int) {
    New(0), // 新闻
    Post(1), // 帖子
    Discuss(2), // 新闻评论
    Video(3),  // 视频
    // GUESS: the tree holds no body for this; only its call site (RepliesListActivity's share of a reply)
    CommentReply(4)
}
