/*
 * Share details looked up by a code and read from JSON fields. The no-arg constructor fills every
 * field with an empty string or 0, except pkg, which takes the running application's package name.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.NewsApplication

class GetShareInfoByCodeParam(
    @SerializedName("from") val from: String,
    @SerializedName("type") val type: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("news_id") val newsId: String,
    @SerializedName("url") val url: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("obj_type") val objType: Int,
    @SerializedName("email") val email: String,
    @SerializedName("email_id") val emailId: String
) {
    /**
     * Reads the package name from the application object, so that object must exist when this
     * constructor runs.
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
