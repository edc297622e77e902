package com.telrenia.android.localnews.ui.dialog

import androidx.fragment.app.FragmentActivity
import app.ui.binding.DialogReportUserBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertLaidOutApart
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertTrue
import standin.server.NewsServer

/** Steps on the report choices (ReportUserDialog) that the user page, the report sheet and the media page open. */

/**
 * The shown report choices of [activity]: each choice shows a word, has a size and lies apart from
 * the other, so a user can read and tap either.
 */
fun reportChoices(activity: FragmentActivity): DialogReportUserBinding {
    val choices = shownDialog<ReportUserDialog>(activity).binding as DialogReportUserBinding
    waitUntil(5_000) { choices.tvReportName.width > 0 }
    for (choice in listOf(choices.tvReportHeader, choices.tvReportName)) {
        assertTrue("${choice.resources.getResourceEntryName(choice.id)} shows no word", choice.text.isNotBlank())
    }
    assertLaidOutApart(choices.root, R.id.tv_report_header, R.id.tv_report_name)
    return choices
}

/**
 * Waits until a menu button takes a tap again (one a half second, since [lastTap]) and the app's
 * tap guard (300 ms after its last action) is out; the time of the tap to make now.
 */
fun waitForMenuTap(lastTap: Long): Long {
    waitUntil(2_000) { System.currentTimeMillis().let { it - lastTap >= 500 && it - app.util2.lastDebounceTime >= 300 } }
    return System.currentTimeMillis()
}

/** How many reports of [kind] ("user" or "media") with [type] the server holds for the id under [idKey]. */
fun serverReports(kind: String, idKey: String, id: Long, type: Int) = NewsServer.shared().store().reports().count { r: JsonObject ->
    r.get("kind")?.asString == kind && r.get(idKey)?.asLong == id && r.get("type")?.asInt == type
}
