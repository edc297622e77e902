/*
 * Drives the followed media screen under Robolectric against the shared stub news server. One test
 * builds the screen straight from an intent and checks that its follow feed fragment is attached
 * with a view. The other two start from For You and use followAndOpenFollowed to follow a media on
 * its page and then open the followed screen from the Me tab. Each of those runs in try/finally,
 * so post unfollows its media on the server even when an assertion fails. serverFollows asks the
 * server whether a follow holds; it is used both to wait for the follow and to check every listed
 * news. Header tiles are reached through the feed list's first ItemCallback holder and the
 * recycler view inside it.
 */
package com.telrenia.android.localnews.ui.me.follow

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.callbacks4.ItemCallback
import app.ui.binding.FragmentFollowNewsBinding
import app.ui.binding.MainTabsBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.home.news.ownMediaRow
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The followed media screen (FollowedMediaActivity) opens with the followed media's feed (FollowFragment)
 * in its frame; a media followed on its page, reached from a For You row's source name, has its news
 * listed there, beside none but those of media the server says the user follows; its header
 * (item_follow_medias_header, FollowMediaAdapter) shows the media as a tile with its name and icon,
 * and a tap on the tile opens its media page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FollowedMediaActivityTest {

    @Before
    fun setUp() {
        // Initialises MMKV with the application context and touches the shared stub server, so
        // both exist before any activity in a test is built.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theFollowedMediaScreenHoldsTheFollowFeed() {
        // The intent that the Me tab's followed entry builds (MeFragmentCallback kind 1).
        val intent = Intent(ApplicationProvider.getApplicationContext(), FollowedMediaActivity::class.java)
            .putExtra("intent_param_arg", "Me")
        // setup() drives the activity through create, start and resume, so its fragment
        // transaction has been issued by the next line.
        val followed = Robolectric.buildActivity(FollowedMediaActivity::class.java, intent).setup().get()
        // Idling the main looper runs pending fragment work; without it the lookup by tag can
        // still find nothing.
        ShadowLooper.idleMainLooper()
        // The fragment is looked up by its class name as tag; a null or differently typed result
        // fails the `is` check below.
        val feed = followed.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name)
        assertTrue(feed is FollowFragment && feed.isAdded && feed.view != null)
    }

    /**
     * Sends body as a raw POST to the server's base URL with any trailing slash stripped, so a
     * base ending in "/" plus "/api/user/unFollow" keeps a single slash. It returns the response
     * text; HttpURLConnection throws on an error status when the input stream is read.
     */
    private fun post(path: String, body: String): String =
        (java.net.URL(NewsServer.shared().baseUrl().trimEnd('/') + path).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.use { String(it.readBytes()) }
        }

    /**
     * Blocks on the media info call and is true only when data, mediaInfo and followStatus == 1
     * are all present; a missing field or any other status gives false.
     */
    private fun serverFollows(mediaId: Int) = runBlocking {
        ApiClient.service.getMediaInfo(hashMapOf("media_id" to mediaId)).data?.mediaInfo?.followStatus == 1
    }

    /**
     * From the app's start: a For You row of the test's own media, its source name → the media page →
     * Follow (the server keeps it, the page says following) → Me → the followed media screen.
     */
    private fun followAndOpenFollowed(main: MainActivity, fragment: ForyouFragment, mediaId: Int, name: String): FollowedMediaActivity {
        // The row for this id and name comes from ownMediaRow; a tap on its source name is
        // expected to start the media page, which is checked next.
        tap(ownMediaRow(fragment, mediaId, name).binding.likeShareView.binding.tvMediaName)
        val started = nextStarted(main)
        assertEquals(MediaHomeActivity::class.java.name, started?.component?.className)
        // Robolectric records a started intent without launching it, so the intent is built into a
        // real MediaHomeActivity here.
        val media = Robolectric.buildActivity(MediaHomeActivity::class.java, started).setup().get()
        val header = (media.binding as MainTabsBinding).headerBinding
        // Follow is tapped only after the header shows the name, that is, once the page has loaded
        // the media.
        assertTrue(waitUntil(10_000) { header.tvMediaName.text.toString() == name })
        // Waits out the tap guard, since the tap below follows the earlier tap on the row.
        waitOutTapGuard()
        tap(header.llyFollow)
        // The server is checked before the page's label, so a label change that never reached the
        // server still fails here.
        assertTrue("the server keeps the follow", waitUntil(15_000) { serverFollows(mediaId) })
        // The page shows "following" once the follow is stored on the device.
        assertTrue(waitUntil(15_000) { header.tvFollow.text.toString() == media.getString(R.string.App_Following) })
        // Finishing the page leaves MainActivity in front, so the Me tab tap below starts its
        // intent from main.
        media.finish()

        waitOutTapGuard()
        // binding!! assumes the Me fragment's view already exists when openMeTab returns.
        tap(openMeTab(main).binding!!.layoutFollow)
        return Robolectric.buildActivity(FollowedMediaActivity::class.java, nextStarted(main)).setup().get()
    }

    @Test
    fun aMediaFollowedFromARowsSourceNameIsListedWithOnlyFollowedMedia() {
        val (main, fragment) = startForYou()
        // The media id is used only by this test, so the unfollow in finally touches no other
        // test's follow.
        val mediaId = 95303
        try {
            val followed = followAndOpenFollowed(main, fragment, mediaId, "Cinder Hollow Times")
            ShadowLooper.idleMainLooper()
            val feed = followed.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name) as FollowFragment
            // A lambda rather than a value: each call re-reads the adapter's current list and
            // keeps only CommonNewsItem rows, so the waits see rows that arrive later.
            val news = { feed.feedAdapter?.currentList.orEmpty().filterIsInstance<NewsModel.CommonNewsItem>().map { it.news } }
            assertTrue("the followed media's news are listed", waitUntil(15_000, advanceMs = 100) { news().any { it.mediaId == mediaId } })
            // Earlier tests may have left other media followed: each listed news is of a media the server says is followed.
            assertEquals(listOf<Int>(), news().map { it.mediaId }.distinct().filterNot { serverFollows(it) })
            // Items in the adapter are not enough; the next wait also needs laid-out children in
            // the RecyclerView.
            val list = (feed.binding as FragmentFollowNewsBinding).list
            assertTrue("the list draws rows", waitUntil(5_000) { list.childCount > 0 })
            followed.finish()
        } finally {
            // Runs on failure as well, undoing the follow on the shared server; main is finished
            // afterwards.
            post("/api/user/unFollow", "{\"media_id\":$mediaId}")
            main.finish()
        }
    }

    @Test
    fun aFollowedMediaIsATileThatOpensItsPage() {
        val (main, fragment) = startForYou()
        val mediaId = 95311
        val name = "Larkspur Ridge Gazette"
        // A 16×16 solid blue PNG is written to the cache dir, and its path becomes the media's
        // icon, so the tile has an image file to load; PNG ignores the quality of 100.
        val icon = File(main.cacheDir, "larkspur-icon.png")
        icon.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Registers the media with the stub store before For You is read, so the For You row and
        // the media page both carry this name and icon.
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", mediaId)
            addProperty("media_name", name)
            addProperty("media_icon", icon.path)
        })
        try {
            val followed = followAndOpenFollowed(main, fragment, mediaId, name)
            val feed = followed.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name) as FollowFragment
            val list = (feed.binding as FragmentFollowNewsBinding).list
            // Yields null until the feed list shows an ItemCallback holder; only attached children
            // are searched.
            val tiles = { list.children().map { list.getChildViewHolder(it) }.filterIsInstance<ItemCallback>().firstOrNull()?.binding?.recyclerView }
            // Picks the tile whose source_name text equals the media's name, so other followed
            // media's tiles are skipped.
            val tile = { tiles()?.children()?.firstOrNull { it.findViewById<TextView>(R.id.source_name).text.toString() == name } }
            assertTrue("the header shows the media's tile with its icon",
                waitUntil(15_000, advanceMs = 100) { tile()?.findViewById<ImageView>(R.id.source_icon)?.drawable != null })
            savePicture(followed, "followed-media-header")
            // The list is not empty here, because a tile was found above, so all() below is not
            // vacuously true.
            val row = tiles()!!.children()
            // Every tile must share the first tile's top and be exactly list.width / 5 wide; with
            // integer division, a list 1080 wide needs tiles 216 wide.
            assertTrue("the tiles stand in one row, a fifth of the width each",
                row.all { it.top == row[0].top && it.width == list.width / 5 })
            // The icon must be shown, have a non-zero width and be square.
            assertTrue(tile()!!.findViewById<View>(R.id.source_icon).let { it.isShown && it.width > 0 && it.width == it.height })

            waitOutTapGuard()
            tap(tile()!!)
            // The tile's intent is taken from the followed screen, not from main, since the
            // followed screen is the one the tile starts from.
            val opened = Robolectric.buildActivity(MediaHomeActivity::class.java, nextStarted(followed)).setup().get()
            val openedHeader = (opened.binding as MainTabsBinding).headerBinding
            assertTrue("the tile opens its media page", waitUntil(10_000) { openedHeader.tvMediaName.text.toString() == name })
            opened.finish()
            followed.finish()
        } finally {
            post("/api/user/unFollow", "{\"media_id\":$mediaId}")
            main.finish()
        }
    }

    /**
     * Only attached children, in index order; adapter items without a view are not included.
     */
    private fun RecyclerView.children(): List<View> = (0 until childCount).map { getChildAt(it) }
}
