package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import app.api.UserManager
import app.ui.binding.CheckboxBinding
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** The privacy setting (from the settings menu): who sees the user's interactions; the choice reaches the server when the screen closes. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
        val login = HashUtil.getGson().fromJson(
            """{"user":{"id":12,"account_type":1,"interact_info_for_self":0},"token":"t12"}""", AuthModel::class.java
        )
        MmkvHelper.putObject(login, "key_auth_model")
        UserManager.clearUser()
    }

    @Test
    fun onlyMeIsCheckedAndSentToTheServer() {
        val menu = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        menu.binding.menuPrivacySetting.performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(menu).nextStartedActivity
        val controller = Robolectric.buildActivity(PrivacySettingActivity::class.java, intent).setup()
        val boxes = controller.get().binding as CheckboxBinding
        assertTrue(boxes.cb1.isChecked)

        boxes.vOnly.performClick()
        assertEquals(listOf(false, true), listOf(boxes.cb1.isChecked, boxes.cb2.isChecked))

        controller.pause().stop()
        assertTrue(waitUntil { NewsServer.shared().store().sessionUserInfo()?.get("interact_info_for_self")?.asInt == 1 })
    }
}
