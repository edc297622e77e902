/*
 * Loads the sample data, starts MainActivity once and tears it down, switches the language to "kr"
 * with setLanguage, starts again and taps the card news home tab. It polls the CardNewsFragment's
 * feed for an ad card and a card news item, scrolling each into view before asking for its holder.
 * It then checks the ad content is visible, the card's title matches its news, and a tap opens
 * NewsDetailActivity in "index" mode at a start index that points into
 * CardNewsRepository.cardNewsList at the same news. The finally block resets the language to "en"
 * even when an assertion fails.
 */
package com.telrenia.android.localnews.ui.home.ko

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.locale.LanguageManager
import app.callbacks3.CardNewsRepository
import app.newsfeed.holder.AdViewHolder
import app.ui.binding.FeedRefreshBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.tapHomeTab
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import dispatch.UserInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer
import java.io.File

/**
 * The card news tab (the home's tab for a user whose language is Korean): each card shows its story's title and a tap opens the
 * story from the cards; the ad card between them loads its ad.
 */
@RunWith(RobolectricTestRunner::class)
class CardNewsRowsTest {

    @Test
    fun cardNewsTabDrawsTheCardsAndATapOpensTheStory() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // A first start makes the server's user; then the user's language becomes Korean as the language screen sets it
        // (the server's user, then the app), and the app starts again.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        setLanguage("kr")
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            val news = tapHomeTab(activity, HomeTabModel.TabCardNews::class.java)

            // The fragment is looked up again on each call, because right after the tab tap it may
            // not exist yet.
            val fragment = { news.childFragmentManager.fragments.filterIsInstance<CardNewsFragment>().firstOrNull() }
            // Returns the holder at the first feed position whose item is an instance of type,
            // after scrolling there. For example, with [CardNewsItem, AdCardItem] and type
            // AdCardItem, position is 1. It returns null while the fragment, its binding or the
            // item is missing, or while the holder is not laid out yet.
            val drawn = { type: Class<out NewsModel> ->
                val page = fragment()
                val list = (page?.binding as FeedRefreshBinding?)?.list
                val position = page?.feedAdapter?.currentList?.indexOfFirst { type.isInstance(it) } ?: -1
                if (list != null && position >= 0) list.scrollToPosition(position)
                if (position >= 0) list?.findViewHolderForAdapterPosition(position) else null
            }
            var ad: RecyclerView.ViewHolder? = null
            assertTrue("the ad card is drawn", waitUntil(30_000, advanceMs = 250) { ad = drawn(NewsModel.AdCardItem::class.java); ad != null })
            // The cast throws if the holder found for the ad item is not an AdViewHolder.
            assertEquals(View.VISIBLE, (ad as AdViewHolder).binding.contentLayout.visibility)

            var card: RecyclerView.ViewHolder? = null
            assertTrue("a card is drawn", waitUntil(10_000, advanceMs = 250) { card = drawn(NewsModel.CardNewsItem::class.java); card != null })
            // This is the first CardNewsItem in the list, the same first match that drawn()
            // scrolled to and returned.
            val first = fragment()!!.feedAdapter!!.currentList.filterIsInstance<NewsModel.CardNewsItem>().first()
            assertEquals(first.news.title, card!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())

            waitOutTapGuard()
            tap(card!!.itemView)
            val opened = nextStarted(activity)
            assertNotNull("the tap opens the story", opened)
            assertEquals(NewsDetailActivity::class.java.name, opened!!.component?.className)
            assertEquals("index", opened.getStringExtra("card_news_mode"))
            // The start index defaults to -1, so a missing extra makes the list access throw
            // instead of passing.
            assertEquals(first.news.newsId, CardNewsRepository.cardNewsList[opened.getIntExtra("card_news_start_index", -1)].newsId)
            // The activity is torn down only when every assertion passes. The finally block
            // restores only the language.
            controller.pause().stop().destroy()
        } finally {
            setLanguage("en")
        }
    }

    /**
     * The server is updated first through UserInfoViewModel. The assertion waits until its
     * appLanguage value equals language, then LanguageManager applies it to the application
     * context.
     */
    private fun setLanguage(language: String) {
        val languageScreen = UserInfoViewModel()
        languageScreen.updateAppLanguage(language)
        assertTrue("the server takes the language", waitUntil { languageScreen.appLanguage.value == language })
        LanguageManager.applyLanguage(ApplicationProvider.getApplicationContext<Application>(), language)
    }
}
