package com.telrenia.android.localnews.ui.home.news

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import tts.TtsManager

/**
 * The listen list shows the server's listen entries by day; an entry's play button reads its news
 * aloud from the first, and a tap on the entry opens its detail, which lists the day's news and
 * plays them too. (Nothing in the tree opens the list: it is started as its manifest entry allows.)
 */
@RunWith(RobolectricTestRunner::class)
class ListenNewsActivityTest {

    /** The server holds one listen entry, of [day] (a day of its own per test, as the player keeps playing). */
    private fun openList(day: Long, firstId: Long, first: String, second: String): ListenNewsActivity {
        NewsServer.shared().store().clearCollection("listen_news")
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"listen_news": [
            {"id": "listen-$day", "day_time": $day, "type": 1, "list": [
              {"news_id": $firstId, "title": "$first", "media_name": "Harbor Post", "day_time": $day},
              {"news_id": ${firstId + 1}, "title": "$second", "media_name": "City Desk", "day_time": $day}]}]}}""").asJsonObject)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ListenNewsActivity::class.java)
            .putExtra("KEY_LISTEN_NEWS_FROM", "Test")
        return Robolectric.buildActivity(ListenNewsActivity::class.java, intent).setup().get()
    }

    private fun firstRow(activity: ListenNewsActivity): View? =
        activity.findViewById<RecyclerView>(R.id.list_listen_news).getChildAt(0)

    /**
     * What the app's TextToSpeech engine last read. Robolectric's engine never reports itself
     * ready, so this does what the system's engine does once bound: it calls the init listener.
     */
    private fun spoken(): String? {
        val engine = TtsManager::class.java.getDeclaredField("engine").apply { isAccessible = true }
            .get(TtsManager) as TextToSpeech? ?: return null
        shadowOf(engine).onInitListener?.onInit(TextToSpeech.SUCCESS)
        return shadowOf(engine).lastSpokenText
    }

    @Test
    fun showsTheServersDaysAndPlaysTheFirstNews() {
        val activity = openList(1_765_929_600L, 990_001L, "Ferries run on the winter timetable", "Council approves the new bike lanes")
        assertTrue(waitUntil(advanceMs = 100) { firstRow(activity)?.findViewById<TextView>(R.id.tv_breaking_title)?.text?.isNotEmpty() == true })
        val row = firstRow(activity)!!
        assertEquals("Ferries run on the winter timetable", row.findViewById<TextView>(R.id.tv_breaking_title).text.toString())
        assertEquals("Harbor Post", row.findViewById<TextView>(R.id.tv_breaking_today).text.toString())

        tap(row.findViewById(R.id.rl_breaking_breakfast))
        assertTrue(waitUntil { spoken() == "Ferries run on the winter timetable" })
    }

    @Test
    fun anEntryOpensItsDetailWhosePlayButtonReadsTheDay() {
        val activity = openList(1_766_016_000L, 990_011L, "Snow crews salt the hill roads", "School concert moves indoors")
        assertTrue(waitUntil(advanceMs = 100) { firstRow(activity)?.findViewById<TextView>(R.id.tv_breaking_title)?.text?.isNotEmpty() == true })
        tap(firstRow(activity)!!.findViewById(R.id.ll_breaking))
        val toDetail = nextStarted(activity)!!
        assertEquals(ListenNewsDetailActivity::class.java.name, toDetail.component?.className)

        val detail = Robolectric.buildActivity(ListenNewsDetailActivity::class.java, toDetail).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.list_listen_news_detail)
        fun title(i: Int) = list.getChildAt(i)?.findViewById<TextView>(R.id.tv_title)?.text?.toString()
        assertTrue(waitUntil(advanceMs = 100) { title(1) != null })
        assertEquals("Snow crews salt the hill roads", title(0))
        assertEquals("School concert moves indoors", title(1))

        val play = detail.findViewById<View>(R.id.iv_play)
        tap(play)
        assertTrue(waitUntil { spoken() == "Snow crews salt the hill roads" })
        assertTrue(com.telrenia.android.localnews.service.AudioService.isPlaying())
        tap(play)
        assertTrue(!com.telrenia.android.localnews.service.AudioService.isPlaying())
    }
}
