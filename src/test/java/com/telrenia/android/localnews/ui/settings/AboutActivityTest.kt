/*
 * Builds the about screen, takes the clickable spans from its privacy and service text, clicks the
 * first two in text order and keeps the intent each click starts. It then builds the privacy terms
 * screen from each kept intent and reads its toolbar title. MMKV is initialized before each test
 * so it is ready when these activities are built.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The about screen: its privacy and terms links open the privacy terms screen on the page they name, which shows that page. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun privacyAndTermsLinksOpenTheirPages() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val text = about.binding.privacyService.text as Spanned
        // getSpans does not promise any order, so sorting by start offset makes index 0 the first
        // link in the text. Three links are expected, and only the first two are clicked.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(3, links.size)

        // Each click is followed at once by nextStartedActivity, which pops the intent that click
        // recorded, so each intent stays paired with its link.
        val opened = links.take(2).map { link ->
            link.onClick(about.binding.privacyService)
            shadowOf(about).nextStartedActivity
        }
        assertEquals(listOf("PRIVACY", "TERMS"), opened.map { it.getStringExtra(PrivacyTermsActivity.Launcher.INTENT_PRIVACY) })

        val titles = opened.map { intent ->
            val page = Robolectric.buildActivity(PrivacyTermsActivity::class.java, Intent(intent).setFlags(0)).setup().get()
            page.toolbarBinding.title.text.toString()
        }
        assertEquals(listOf(about.getString(R.string.App_WelcomePrivatePolicy), about.getString(R.string.App_WelcomeTermsOfService)), titles)
    }
}
