/*
 * A test step run on an already started main activity. It waits for the For You feed to fill,
 * reads one news of the given media in a detail, and closes the detail. It then opens the history
 * screen from the intent that the Me tab's history entry starts.
 */
package com.telrenia.android.localnews.ui.me.read

import android.app.Activity
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.home.news.ownMediaDetail
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * From the main screen: a For You news of the media [mediaId] ([mediaName]) read in its detail,
 * then Me → History. Gives the history screen and the read news' id.
 */
fun readThenOpenHistory(main: MainActivity, opened: MutableList<ActivityController<out Activity>>, mediaId: Int, mediaName: String): Pair<ReadNewsActivity, Long> {
    assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
    val read = ownMediaDetail(main, findForYou(main.supportFragmentManager)!!, mediaId, mediaName)
    // The id is read from the detail's launch intent, and it is 0 when the extra is missing.
    val id = read.get().intent.getLongExtra("intent_key_news_id", 0)
    assertTrue("the detail shows the news", waitUntil(15_000, advanceMs = 250) { read.get().contentFragment?.news != null })
    // The detail is taken through pause, stop and destroy before the Me tab is tapped.
    read.pause().stop().destroy()

    waitOutTapGuard()
    tap(openMeTab(main).binding!!.layoutRead)
    // The controller goes into opened so that the caller can tear the history screen down.
    return Robolectric.buildActivity(ReadNewsActivity::class.java, nextStarted(main)).setup().also { opened += it }.get() to id
}
