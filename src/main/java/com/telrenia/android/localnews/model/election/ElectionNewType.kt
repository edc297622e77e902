/*
 * Integer codes for election news sections, numbered 1 to 8; use value rather than ordinal for the
 * code.
 */
package com.telrenia.android.localnews.model.election

enum class ElectionNewType constructor(val value: Int) {

    SCHEDULE(1),

    /**
     * 候选人新闻汇总
     */
    SUMMARY_CANDIDATE(2),

    /**
     * 候选人新闻
     */
    SINGLE_CANDIDATE(3),

    POST_DISCUSS(4),

    /**
     * 共和党新闻
     */
    POST_DISCUSS_REPUBLIC(5),

    /**
     * 民主党新闻
     */
    POST_DISCUSS_DEMOCRAT(6),

    /**
     * 中立新闻
     */
    POST_DISCUSS_THIRD_PARTY(7),

    /**
     * 议程详情
     */
    SCHEDULE_DETAIL(8),
}
