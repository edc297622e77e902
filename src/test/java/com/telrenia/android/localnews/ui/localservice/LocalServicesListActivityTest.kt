package com.telrenia.android.localnews.ui.localservice

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The local services grid (nothing in the tree opens it, so it is started with its intent): with
 * no list cached it closes and asks the server for the services; opened again it shows them, and a
 * tap opens the service's page.
 */
@RunWith(RobolectricTestRunner::class)
class LocalServicesListActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun showsTheServersServicesAndATapOpensOne() {
        val store = NewsServer.shared().store()
        store.clearCollection("local_services")
        listOf(1 to "https://example.org/parking", 2 to "https://example.org/libraries").forEach { (id, url) ->
            store.addToCollection("local_services", JsonObject().apply {
                addProperty("id", id)
                addProperty("icon", "")
                addProperty("jump_url", url)
            })
        }
        MMKV.defaultMMKV().removeValueForKey("key_local_service")
        val intent = Intent(app, LocalServicesListActivity::class.java)

        val first = Robolectric.buildActivity(LocalServicesListActivity::class.java, intent).setup()
        assertTrue(first.get().isFinishing)
        assertTrue(waitUntil { !MMKV.defaultMMKV().decodeString("key_local_service").isNullOrEmpty() })
        first.destroy()

        val controller = Robolectric.buildActivity(LocalServicesListActivity::class.java, intent).setup()
        val grid = controller.get().findViewById<RecyclerView>(R.id.list)
        // The two services and the footer cell
        assertTrue(waitUntil { grid.adapter?.itemCount == 3 && grid.childCount == 3 })
        tap(grid.getChildAt(0))
        val opened = nextStarted(controller.get())!!
        assertEquals(NewsLinkActivity::class.java.name, opened.component?.className)
        // The grid's first cell is the first service of the list the screen cached
        val cached = JsonParser.parseString(MMKV.defaultMMKV().decodeString("key_local_service")).asJsonObject
        assertEquals(cached["list"].asJsonArray[0].asJsonObject["jump_url"].asString, opened.getStringExtra("INTENT_KEY_BROWSER_URL"))
        controller.destroy()
    }
}
