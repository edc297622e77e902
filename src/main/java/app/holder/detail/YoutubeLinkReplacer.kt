/*
 * Turns each regex MatchResult into an HTML play-button anchor. It uses the first capture group as
 * data-src and numbers the anchors through a shared counter.
 */
package app.holder.detail

import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

class YoutubeLinkReplacer(
    val counter: Ref.IntRef,
    val playBg: String,
    val textColor: String,
    val bgColor: String,
    val label: String
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val match = input as MatchResult
        var videoId: String? = "https://www.youtube.com"
        try {
            if (match.groups.size > 1) {
                videoId = match.groups[1]?.value
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // data-i takes the counter's value before incrementing: the first match gets 0 and the
        // next 1, continuing across every call sharing this IntRef.
        return "<a class=\"btn-play\" data-src=\"$videoId\" data-i=\"${counter.element++}\" style=\"--play-bg:$playBg;color:$textColor;background-color:$bgColor;\"><b>$label</b></a>"

    }
}
