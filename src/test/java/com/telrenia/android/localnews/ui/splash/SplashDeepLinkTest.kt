/*
 * Adds a news to the store, builds a view intent whose query carries the news id as Base64-encoded
 * JSON, and checks that the package manager resolves it to SplashActivity. The test then follows
 * the chain by hand: the splash must start MainActivity with the from value 29, and MainActivity,
 * built from that intent, must start NewsDetailActivity. The helper next fails with the activity's
 * name when a screen starts nothing.
 */
package com.telrenia.android.localnews.ui.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import app.util2.MmkvHelper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import java.util.Base64

/** A news link (the manifest's https filter) runs through the splash and MainActivity to the news. */
@RunWith(RobolectricTestRunner::class)
class SplashDeepLinkTest {

    @Test
    fun aNewsLinkOpensThatNews() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "linked news") })
        // Encodes the parameter JSON with the URL-safe Base64 alphabet, which has no + or /, so
        // the value can sit in the query.
        val params = Base64.getUrlEncoder().encodeToString("""{"news_id":"$id","obj_type":0}""".toByteArray())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://nova-news.onelink.me/x?deep_link_value=news&deep_link_sub2=$params"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Resolution goes through the manifest's intent filters; the BROWSABLE category is on the
        // intent so a filter that requires it can match.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        // A returning user's launch: the first launch's location guide is AppStartTest's.
        MmkvHelper.putInt(1, "boot_time")
        // boot_time is stored above before the splash is built, so the splash reads it during
        // setup.
        val main = next(Robolectric.buildActivity(SplashActivity::class.java, link).setup().get())
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The default of -1 makes a missing extra fail against 29.
        assertEquals(29, main.getIntExtra("intent_param_from", -1))
        val detail = next(Robolectric.buildActivity(MainActivity::class.java, main).setup().get())
        assertEquals(NewsDetailActivity::class.java.name, detail.component?.className)
    }

    private fun next(activity: Activity): Intent =
        nextStarted(activity) ?: throw AssertionError("${activity.javaClass.simpleName} opened nothing")
}
