/*
 * Holds a news push payload mapped by Gson; type, push group and resource id are integers, the
 * rest strings.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so missing JSON
 * keys keep these defaults.
 */
data class PushNews(
    //推送资讯id
    @SerializedName("news_id")
    var newsId: String = "",
    //资讯类型
    @SerializedName("type")
    var newsType: Int = 0,
    @SerializedName("push_group")
    var group: Int = 0,
    @SerializedName("res_id")
    var resId: Int = 0,
    //资讯标题
    @SerializedName("title")
    var title: String = "",
    //资讯大图
    @SerializedName("img_url")
    var imgUrl: String = "",
    @SerializedName("org_img_url")
    var orgImgUrl: String = "",
    //资讯内容
    @SerializedName("content")
    var content: String = "",
    //资讯媒体图标
    @SerializedName("media_icon")
    var mediaIcon: String = ""
)
