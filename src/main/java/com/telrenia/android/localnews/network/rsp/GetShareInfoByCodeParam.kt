package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.NewsApplication
import pc.b_2

class GetShareInfoByCodeParam(
    @b_2("from") val from: String,
    @b_2("type") val type: String,
    @b_2("lang") val lang: String,
    @b_2("pkg") val pkg: String,
    @b_2("news_id") val newsId: String,
    @b_2("url") val url: String,
    @b_2("channel") val channel: String,
    @b_2("obj_type") val objType: Int,
    @b_2("email") val email: String,
    @b_2("email_id") val emailId: String
) {
    /**
     * Every text field is empty and objType is 0, except pkg, which reads the running app's
     * package name. The application must therefore already exist.
     */
    constructor() : this(
        "",
        "",
        "",
        NewsApplication.getApplication().packageName,
        "",
        "",
        "",
        0,
        "",
        ""
    )
}
