package com.telrenia.android.localnews.ui.home.video

/**
 * Names the states the web video page reports through onPlayerStateChange (the embedded player's
 * codes: -1 not started, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued), as the ExoPlayer
 * page's stateName does for its player.
 */
object PlaybackReporter {
    fun fromState(state: Int): String = when (state) {
        -1 -> "UNSTARTED"
        0 -> "ENDED"
        1 -> "PLAYING"
        2 -> "PAUSED"
        3 -> "BUFFERING"
        5 -> "CUED"
        else -> state.toString()
    }
}
