package com.telrenia.android.localnews.ui.news.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import app.api.ApiClient
import app.api.UserManager
import app.popup.MenuItemType
import app.ui.binding.WebContentBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.ownMediaDetail
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.dialog.ImmersiveReadingTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * The news detail's interaction bar and menu, on a news opened from For You: the bar's like reaches
 * the server and its share sends the server's short link of the news (its comment buttons are
 * CommentSendServerTest's and CommentRowActionsTest's); the menu's Favor is kept by the server and
 * the menu then shows the news as a favourite; the reading mode of the original's page opens
 * immersive reading of the news for a VIP reader, and only its tip for another. The header's Follow
 * has the server follow the news' media and then reads Following; a second tap unfollows it. A like
 * on the original's page bar is counted too.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailBarTest {

    /**
     * Every controller built in the current test, kept in build order.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // The list is reversed so that screens started later are destroyed before the screens that
        // started them.
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    /**
     * Opens a For You detail, registers its controller for teardown, and returns the activity
     * together with the news id.
     */
    private fun detail(): Pair<NewsDetailActivity, Long> {
        val (controller, id) = openDetailFromForYou()
        opened += controller
        return controller.get() to id
    }

    @Test
    fun likeOnTheBarIsCountedByTheServer() {
        val (detail, id) = detail()
        val bar = interactionBar(detail)
        val store = NewsServer.shared().store()
        // The like count starts at 0, so reaching exactly 1 shows that this tap made the like.
        assertEquals(0, store.likeCount(id))

        touchTap(bar.emojiDeckBarAnchorView!!)

        assertTrue("the server counts no like", waitUntil(30_000) { store.likeCount(id) == 1 })
    }

    @Test
    fun shareOnTheBarSendsTheServersLinkOfTheNews() {
        val (detail, id) = detail()
        val bar = interactionBar(detail)

        tap(bar.binding!!.llShare)

        val intent = nextStarted(detail)!!
        assertEquals(ShareAppActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(ShareAppActivity::class.java, intent).setup()
        opened += controller
        val share = controller.get()
        // The share sheet is looked up by a tag equal to ShareDialog's class toString, the tag the
        // share screen is expected to use when it adds the sheet.
        val tag = ShareDialog::class.java.toString()
        assertTrue("no share sheet", waitUntil(10_000) { share.supportFragmentManager.findFragmentByTag(tag) != null })
        tap((share.supportFragmentManager.findFragmentByTag(tag) as ShareDialog).binding!!.itemMore)
        // The More item starts a chooser, and the real share intent travels inside it as
        // EXTRA_INTENT.
        val sent = nextStarted(share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link is the last line of the shared text. Its final path segment is the key that the
        // store's shareOf resolves back to a share record. For example, a link ending in /k7 gives
        // k7, and that record's news_id must be this news.
        val link = sent.getStringExtra(Intent.EXTRA_TEXT)!!.lines().last()
        assertEquals("$id", NewsServer.shared().store().shareOf(link.substringAfterLast('/'))!!.get("news_id").asString)
    }

    @Test
    fun favorInTheMenuIsKeptByTheServerAndTheMenuThenShowsAFavourite() {
        val (detail, id) = detail()
        interactionBar(detail)
        val more = detail.findViewById<View>(R.id.action_right_main_menu)
        // The favourite row is found again on every call, by its MENU_BOOK_MARK tag in the menu's
        // lly_body, so the row of the menu currently shown is the one read.
        val favorRow = { detail.shareHelper!!.contentView.findViewById<LinearLayout>(R.id.lly_body).children.first { it.tag == MenuItemType.MENU_BOOK_MARK } }
        // createdFromResId tells which drawable resource built the icon: icon_collection_line
        // before the favour and icon_collection after it.
        val favorIcon = { shadowOf((favorRow().findViewById<ImageView>(R.id.iv_icon)).drawable).createdFromResId }

        tap(more)
        assertEquals(R.drawable.icon_collection_line, favorIcon())
        // The menu's window is laid out on the next frame.
        waitUntil(3_000) { favorRow().width > 0 }
        tap(favorRow())

        // The server must keep the favourite first, then the activity's favorState must follow,
        // and only then is the menu opened again.
        assertTrue("the server keeps no favourite", waitUntil(15_000) { NewsServer.shared().store().isFavourite(id) })
        assertTrue(waitUntil(5_000) { detail.favorState() })
        Thread.sleep(600) // past the menu button's 500 ms click throttle
        tap(more)
        assertEquals(R.drawable.icon_collection, favorIcon())
    }

    @Test
    fun likeOnTheOriginalsBarIsCountedByTheServer() {
        val (controller, id) = openDetailFromForYou {
            addProperty("link_url", "https://example.org/harbour-festival")
            addProperty("copyrighted", 1)
        }
        opened += controller
        tap(lastParagraphRow(controller.get()).binding.actionSource)
        var original: Intent? = null
        assertTrue("the original is not opened", waitUntil(15_000) {
            // Each poll takes the next started-for-result intent off the shadow's queue, so the
            // elvis keeps the first one found instead of losing it to a later poll.
            original = original ?: shadowOf(controller.get()).nextStartedActivityForResult?.intent
            original != null
        })
        val link = Robolectric.buildActivity(NewsLinkActivity::class.java, original).setup().also { opened += it }.get()
        // The page must hold its news before its bar is touched, or the like would have no news to
        // count against.
        assertTrue(waitUntil(10_000) { link.news != null })

        touchTap(link.binding.interactionView.emojiDeckBarAnchorView!!)

        assertTrue("the server counts no like", waitUntil(30_000) { NewsServer.shared().store().likeCount(id) == 1 })
    }

    @Test
    fun readingModeOfTheOriginalOpensImmersiveReadingForAVipReaderOnly() {
        val (controller, id) = openDetailFromForYou {
            addProperty("link_url", "https://example.org/harbour-festival")
            addProperty("copyrighted", 1)
        }
        opened += controller
        val detail = controller.get()

        tap(lastParagraphRow(detail).binding.actionSource)
        var original: Intent? = null
        assertTrue("the original is not opened", waitUntil(15_000) {
            original = original ?: shadowOf(detail).nextStartedActivityForResult?.intent
            original != null
        })
        assertEquals(NewsLinkActivity::class.java.name, original!!.component?.className)
        val link = Robolectric.buildActivity(NewsLinkActivity::class.java, original).setup()
        opened += link
        val reading = link.get().findViewById<View>(R.id.action_more_news)
        // The page reads the news the detail keeps.
        assertTrue(waitUntil(10_000) { link.get().news != null })

        // Not a VIP: the reading mode's tip.
        tap(reading)
        shadowOf(Looper.getMainLooper()).idle()
        // Without VIP power, the tap only adds ImmersiveReadingTipDialogFragment and starts no
        // activity.
        assertTrue(link.get().supportFragmentManager.fragments.any { it is ImmersiveReadingTipDialogFragment })

        // A VIP (the user's power, as the server would answer it for a subscriber): immersive reading.
        val saved = MMKV.defaultMMKV().decodeString("key_auth_model")
        // The saved auth JSON, or an empty object when none is saved, gets a user_power with
        // is_vip and life_time_flag set to 1 and is written back under the same key.
        // clearUserPower then drops any power UserManager already holds, so the new one is read.
        val auth = JsonParser.parseString(saved ?: "{}").asJsonObject
        auth.add("user_power", JsonParser.parseString("""{"subscription_status":1,"is_vip":1,"vip_expire_time":0,"vip_left_second":0,
            "tried":0,"life_time_flag":1,"item_id":"","month_type":12,"total_expire_time":0,"exchange_item_name":"","expire_status":0}"""))
        MMKV.defaultMMKV().encode("key_auth_model", auth.toString())
        UserManager.clearUserPower()
        try {
            Thread.sleep(600) // past the button's 500 ms click throttle
            tap(reading)
            // The started intent is read straight after the tap, so the start has to happen within
            // the click itself.
            val immersive = shadowOf(link.get()).nextStartedActivity
            assertEquals(ImmersiveReadingActivity::class.java.name, immersive?.component?.className)
            assertEquals(id, immersive.getLongExtra("immersive_news_id", 0))
            val screen = Robolectric.buildActivity(ImmersiveReadingActivity::class.java, immersive).setup()
            opened += screen
            val shown = screen.get().binding as WebContentBinding
            assertTrue(waitUntil(10_000) { shown.textView.text.isNotEmpty() })
            assertEquals("Harbour festival returns this summer", shown.textView.text.toString())
        } finally {
            // A key that was absent is removed rather than written back, so the store ends the way
            // it began.
            if (saved == null) MMKV.defaultMMKV().removeValueForKey("key_auth_model") else MMKV.defaultMMKV().encode("key_auth_model", saved)
            UserManager.clearUserPower()
        }
    }

    @Test
    fun followInTheHeaderHasTheServerFollowTheNewsMedia() {
        val (main, fragment) = startForYou()
        val mediaId = 95307
        val controller = ownMediaDetail(main, fragment, mediaId, "Fernhill Herald")
        opened += controller
        // Only the detail is used after this point, so the main activity is finished once the
        // detail is open.
        main.finish()
        val header = detailHeader(controller.get(), "Fernhill Herald")

        // Each call asks the server again through getMediaInfo. A followStatus of 1 counts as
        // following, and any other value or a null answer counts as not following.
        val follows = { runBlocking { ApiClient.service.getMediaInfo(hashMapOf("media_id" to mediaId)).data?.mediaInfo?.followStatus == 1 } }
        val label = { header.binding.actionFollow.text.toString() }

        tap(header.binding.actionFollow)
        assertTrue("the server keeps no follow", waitUntil(15_000) { follows() })
        // The label is compared with the App_Following string from the header's own resources, so
        // the check holds in any language.
        assertTrue("the button does not read Following", waitUntil(5_000) { label() == header.context.getString(R.string.App_Following) })

        Thread.sleep(600) // past the button's click throttle
        tap(header.binding.actionFollow)
        // The second tap must undo the follow: the server stops reporting status 1, and the label
        // returns to App_Common_Follow.
        assertTrue("the server still follows", waitUntil(15_000) { !follows() })
        assertTrue("the button does not read Follow", waitUntil(5_000) { label() == header.context.getString(R.string.App_Common_Follow) })
    }
}
