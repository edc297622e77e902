package com.telrenia.android.localnews.service

import android.content.Context
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent
import com.telrenia.android.localnews.model.News
import eventbus.EventBusProvider
import tts.TtsManager

/**
 * The listen-news player: reads one listen entry's news (a day's morning or night list) aloud in
 * order through the app's TextToSpeech (tts.TtsManager), one news' title after another. The
 * listen screens read its state: which entry plays (its data id, day and type), the queue, the
 * news being read, and whether it is started and not paused. Each change posts a
 * ListenNewsPlayStatusEvent.
 */
object AudioService {
    val playList = ArrayList<News>()
    var playIndex = 0
    var currentDataId = ""
    var playingDaytime = 0L
    var playingType = 0

    /** A queue is started (until it has been read to its end). */
    var isActive = false
    private var paused = false

    val currentNews: News? get() = playList.getOrNull(playIndex)

    // The list screen's names for the same state.
    val isStarted get() = isActive
    val playDayTime get() = playingDaytime
    val currentDayTime get() = playingDaytime
    val playType get() = playingType
    val currentType get() = playingType

    fun isPlaying(): Boolean = isActive && !paused

    /** Starts reading [news] from its first item, in place of any queue playing. */
    fun play(context: Context, dataId: String, daytime: Long, type: Int, news: List<News>) {
        playList.clear()
        playList.addAll(news)
        currentDataId = dataId
        playingDaytime = daytime
        playingType = type
        playIndex = 0
        isActive = playList.isNotEmpty()
        paused = false
        TtsManager.onDone = { next(context) }
        speak(context)
    }

    /** Pauses a playing queue, or goes on reading a paused one from the news it stopped at. */
    fun togglePause(context: Context) {
        if (!isActive) return
        paused = !paused
        if (paused) TtsManager.stop() else speak(context)
        postStatus()
    }

    private fun next(context: Context) {
        if (!isActive || paused) return
        playIndex++
        if (playIndex >= playList.size) {
            isActive = false
            postStatus()
        } else {
            speak(context)
        }
    }

    private fun speak(context: Context) {
        currentNews?.let { TtsManager.speak(context, it.showTitle) }
        postStatus()
    }

    private fun postStatus() {
        EventBusProvider.getEventBus()
            ?.postEvent(false, ListenNewsPlayStatusEvent::class.java.name, ListenNewsPlayStatusEvent())
    }
}
