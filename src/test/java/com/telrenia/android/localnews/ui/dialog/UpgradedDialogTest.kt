package com.telrenia.android.localnews.ui.dialog

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * From the launcher after an update (an older version stored): the main screen shows the server's
 * notes of this version (UpgradedDialogFragment), closed with its got it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpgradedDialogTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()
    private var shortcutOffered: Boolean? = null

    @After
    fun tearDown() {
        shortcutOffered?.let { MMKV.defaultMMKV().encode("key_has_try_add_app_short_cut", it) }
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun theUpdatesNotesCloseWithGotIt() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // The version the app ran before this one, which already offered the home-screen shortcut.
        MMKV.defaultMMKV().encode("upgraded_version_latest", 10220000)
        shortcutOffered = MMKV.defaultMMKV().decodeBool("key_has_try_add_app_short_cut", false)
        MMKV.defaultMMKV().encode("key_has_try_add_app_short_cut", true)
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"config":{"upgrade_notice":{"info":{"app_version":"10221000","client_version":"10.22.1","content":"Faster local feed"}}}}"""
        ).asJsonObject)
        val main = startToMain(opened)
        var notes: UpgradedDialogFragment? = null
        assertTrue("no notes of the update", waitUntil(15_000, advanceMs = 250) {
            notes = main.upgradedDialog
            notes?.dialog?.isShowing == true && notes?.binding?.versionName?.text?.isNotEmpty() == true
        })
        assertEquals("Faster local feed", notes!!.binding!!.updateItems.text.toString())

        // Its got it has a size of its own (40dp high, as wide as the notes): a user needs its word.
        assertTrue("got it shows no word", notes!!.binding!!.actionKnow.text.isNotBlank())
        tap(notes!!.binding!!.actionKnow)
        assertTrue("the notes stay open", waitUntil(5_000) { !notes!!.isAdded })
    }
}
