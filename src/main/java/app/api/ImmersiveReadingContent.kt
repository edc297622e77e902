/*
 * Gson-mapped immersive reading content: a title and its HTML body, both defaulting to empty.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class ImmersiveReadingContent(
    /**
     * 标题
     */
    @SerializedName("title")
    var title: String = "",

    /**
     * html内容
     */
    @SerializedName("html_content")
    val htmlContent: String = "",
)
