/*
 * Starts from the launcher with the sample data loaded, follows media ids 95471..95475 through For
 * You rows and their pages, then checks Following's rows and header tiles by the intents they
 * start. follow waits until the server and the page both show the follow, then destroys the page.
 * following opens Me → Following and returns the screen with its feed list. tile polls that list
 * for a header holder of a given type. Every controller built goes into opened, and tearDown
 * destroys them in reverse and unfollows every id in media, whether or not the test reached it.
 */
package com.telrenia.android.localnews.ui.me.follow

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.callbacks4.DiscoverMediaViewHolder
import app.callbacks4.ItemCallback
import app.callbacks4.VideoViewHolder
import app.newsfeed.holder.NewsCoverHolder
import app.ui.binding.FragmentFollowNewsBinding
import app.ui.binding.MainTabsBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.home.news.ownMediaRow
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * From the launcher, media followed on their pages, then Me → Following: a news row opens its news,
 * its source name the media's page; the header's discover tile, and once more than four media are
 * followed its "+N" tile, open discovery.
 */
@RunWith(RobolectricTestRunner::class)
class FollowingRowsAndTilesTest {

    /**
     * Controllers in build order; teardown walks them in reverse, and runCatching lets already
     * destroyed ones, such as each page from follow, fail without stopping the rest.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()
    /**
     * Five ids: the first is followed alone for the discover tile, and the other four make five
     * follows, more than four, for the "+N" tile.
     */
    private val media = (95471..95475).toList()

    @After
    fun tearDown() {
        // Destroys the screens newest first, then posts an unfollow for each of the five ids and
        // reads the response so that each request completes.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        media.forEach { id ->
            (java.net.URL(NewsServer.shared().baseUrl().trimEnd('/') + "/api/user/unFollow").openConnection() as java.net.HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                outputStream.use { it.write("{\"media_id\":$id}".toByteArray()) }
                inputStream.use { it.readBytes() }
            }
        }
    }

    /** A For You row of the media [id], its source name, the media page's follow; the page closed once the server keeps it. */
    private fun follow(main: MainActivity, forYou: ForyouFragment, id: Int) {
        waitOutTapGuard()
        // The row name is made from the id, as "Orrin Valley Times 95471", so the page check below
        // matches on the id suffix alone.
        tap(ownMediaRow(forYou, id, "Orrin Valley Times $id").binding.likeShareView.binding.tvMediaName)
        val page = Robolectric.buildActivity(MediaHomeActivity::class.java, nextStarted(main)).setup().also { opened += it }
        val header = (page.get().binding as MainTabsBinding).headerBinding
        assertTrue(waitUntil(10_000) { header.tvMediaName.text.toString().endsWith("$id") })
        waitOutTapGuard()
        tap(header.llyFollow)
        assertTrue("the server keeps the follow", waitUntil(15_000) {
            runBlocking { ApiClient.service.getMediaInfo(hashMapOf("media_id" to id)).data?.mediaInfo?.followStatus == 1 }
        })
        assertTrue(waitUntil(15_000) { header.tvFollow.text.toString() == page.get().getString(R.string.App_Following) })
        // The page is destroyed through its controller, leaving main in front for the next tap.
        page.pause().stop().destroy()
    }

    /** Me → Following: its list. */
    private fun following(main: MainActivity): Pair<Activity, RecyclerView> {
        waitOutTapGuard()
        tap(openMeTab(main).binding!!.layoutFollow)
        val screen = Robolectric.buildActivity(FollowedMediaActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        // The nullable cast yields null while the fragment is not attached, so the wait below can
        // poll until its binding exists.
        val feed = { screen.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name) as FollowFragment? }
        assertTrue(waitUntil(10_000) { feed()?.binding != null })
        return screen to (feed()!!.binding as FragmentFollowNewsBinding).list
    }

    /**
     * ViewHolders of the attached children only.
     */
    private fun RecyclerView.holders() = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }

    /** The header's tile holder of type [T], once drawn. */
    private inline fun <reified T : RecyclerView.ViewHolder> tile(list: RecyclerView): T {
        // The first ItemCallback holder's inner recycler view holds the tiles. Each poll scrolls
        // back to position 0 so that holder is attached; when the wait fails, the assertion
        // message names the holder type that was missing.
        var tile: T? = null
        assertTrue("the header shows no ${T::class.java.simpleName}", waitUntil(15_000, advanceMs = 100) {
            list.scrollToPosition(0)
            tile = list.holders().filterIsInstance<ItemCallback>().firstOrNull()?.binding?.recyclerView?.holders()?.filterIsInstance<T>()?.firstOrNull()
            tile?.itemView?.isShown == true
        })
        return tile!!
    }

    private fun opens(screen: Activity, cls: Class<*>): Intent {
        // Takes the screen's next started intent, asserts its target class and returns it so
        // callers can read its extras.
        val started = nextStarted(screen)
        assertEquals(cls.name, started?.component?.className)
        return started!!
    }

    @Test
    fun aFollowingRowItsSourceNameAndTheDiscoverAndMoreTilesOpenTheirScreens() {
        // Loads the sample data file, resolved against the test's working directory, into the
        // shared stub store before the app starts.
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        // The For You fragment is found again on each poll until its adapter holds at least one
        // item.
        assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
        val forYou = findForYou(main.supportFragmentManager)!!
        follow(main, forYou, media[0])

        val (screen, list) = following(main)
        var row: NewsCoverHolder? = null
        assertTrue("Following lists the media's news", waitUntil(15_000, advanceMs = 100) {
            // The row is picked by the followed media's id, so news of media followed by other
            // tests is skipped.
            row = list.holders().filterIsInstance<NewsCoverHolder>().firstOrNull { it.news?.mediaId == media[0] }
            row?.itemView?.isShown == true
        })
        waitOutTapGuard()
        tap(row!!.itemView)
        // The news id extra falls back to 0 when absent, which cannot match a real id.
        assertEquals(row!!.news!!.newsId, opens(screen, NewsDetailActivity::class.java).getLongExtra("intent_key_news_id", 0))
        waitOutTapGuard()
        tap(row!!.binding.likeShareView.binding.tvMediaName)
        assertEquals(media[0], opens(screen, MediaHomeActivity::class.java).getIntExtra("intent_media", 0))
        waitOutTapGuard()
        // Before the fifth follow, the header's DiscoverMediaViewHolder tile is expected to start
        // discovery.
        tap(tile<DiscoverMediaViewHolder>(list).itemView)
        opens(screen, DiscoveryMediaActivity::class.java)
        screen.finish()

        waitOutTapGuard()
        // Returns to the news tab, so that the forYou fragment found earlier has rows to tap for
        // the next follows.
        tapBottomTab(main, R.id.navigation_news, ForyouFragment::class.java)
        media.drop(1).forEach { follow(main, forYou, it) }
        val (again, moreList) = following(main)
        waitOutTapGuard()
        // With five media followed, the VideoViewHolder tile is the one tapped as the "+N" tile,
        // and it must also open discovery.
        tap(tile<VideoViewHolder>(moreList).itemView)
        opens(again, DiscoveryMediaActivity::class.java)
    }
}
