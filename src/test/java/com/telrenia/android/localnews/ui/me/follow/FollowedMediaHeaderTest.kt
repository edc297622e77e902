package com.telrenia.android.localnews.ui.me.follow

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
import com.telrenia.android.localnews.network.req.FollowMediaReq
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.home.news.ownMediaRow
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer
import java.io.File

/**
 * The followed media screen's header (item_follow_medias_header, FollowMediaAdapter): a media
 * followed on its page shows there as a tile with its name and icon, and a tap on the tile opens
 * its media page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FollowedMediaHeaderTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun aFollowedMediaIsATileThatOpensItsPage() {
        val (main, fragment) = startForYou()
        val mediaId = 95311
        val name = "Larkspur Ridge Gazette"
        val icon = File(main.cacheDir, "larkspur-icon.png")
        icon.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", mediaId)
            addProperty("media_name", name)
            addProperty("media_icon", icon.path)
        })
        try {
            ownMediaRow(fragment, mediaId, name).binding.likeShareView.binding.tvMediaName.performClick()
            val media = Robolectric.buildActivity(MediaHomeActivity::class.java, nextStarted(main)).setup().get()
            val header = (media.binding as MainTabsBinding).headerBinding
            assertTrue(waitUntil(10_000) { header.tvMediaName.text.toString() == name })
            waitOutTapGuard()
            header.llyFollow.performClick()
            // The page shows "following" once the follow is stored on the device.
            assertTrue(waitUntil(15_000) { header.tvFollow.text.toString() == media.getString(R.string.App_Following) })
            media.finish()

            waitOutTapGuard()
            openMeTab(main).binding!!.layoutFollow.performClick()
            val followed = Robolectric.buildActivity(FollowedMediaActivity::class.java, nextStarted(main)).setup().get()
            val feed = followed.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name) as FollowFragment
            val list = (feed.binding as FragmentFollowNewsBinding).list
            val tiles = { list.children().map { list.getChildViewHolder(it) }.filterIsInstance<ItemCallback>().firstOrNull()?.binding?.recyclerView }
            val tile = { tiles()?.children()?.firstOrNull { it.findViewById<TextView>(R.id.source_name).text.toString() == name } }
            assertTrue("the header shows the media's tile with its icon",
                waitUntil(15_000, advanceMs = 100) { tile()?.findViewById<ImageView>(R.id.source_icon)?.drawable != null })
            savePicture(followed, "followed-media-header")
            val row = tiles()!!.children()
            assertTrue("the tiles stand in one row, a fifth of the width each",
                row.all { it.top == row[0].top && it.width == list.width / 5 })
            assertTrue(tile()!!.findViewById<View>(R.id.source_icon).let { it.isShown && it.width > 0 && it.width == it.height })

            waitOutTapGuard()
            tile()!!.performClick()
            val opened = Robolectric.buildActivity(MediaHomeActivity::class.java, nextStarted(followed)).setup().get()
            val openedHeader = (opened.binding as MainTabsBinding).headerBinding
            assertTrue("the tile opens its media page", waitUntil(10_000) { openedHeader.tvMediaName.text.toString() == name })
            opened.finish()
            followed.finish()
        } finally {
            runBlocking { ApiClient.service.unfollowMedia(FollowMediaReq(mediaId.toLong())).first() }
            main.finish()
        }
    }

    private fun RecyclerView.children(): List<View> = (0 until childCount).map { getChildAt(it) }
}
