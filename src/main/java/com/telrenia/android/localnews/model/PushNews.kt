package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Defaults are 0 for numbers and empty for text; imgUrl and orgImgUrl are stored as separate
 * fields.
 */
data class PushNews(
    //推送资讯id
    @b_2("news_id")
    var newsId: String = "",
    //资讯类型
    @b_2("type")
    var newsType: Int = 0,
    @b_2("push_group")
    var group: Int = 0,
    @b_2("res_id")
    var resId: Int = 0,
    //资讯标题
    @b_2("title")
    var title: String = "",
    //资讯大图
    @b_2("img_url")
    var imgUrl: String = "",
    @b_2("org_img_url")
    var orgImgUrl: String = "",
    //资讯内容
    @b_2("content")
    var content: String = "",
    //资讯媒体图标
    @b_2("media_icon")
    var mediaIcon: String = ""
)
