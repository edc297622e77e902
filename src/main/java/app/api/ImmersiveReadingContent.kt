package app.api

import pc.b_2

/**
 * Both fields default to empty strings rather than null.
 */
data class ImmersiveReadingContent(
    /**
     * 标题
     */
    @b_2("title")
    var title: String = "",

    /**
     * html内容
     */
    @b_2("html_content")
    val htmlContent: String = "",
)
