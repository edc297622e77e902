package com.facebook.internal

import app.api.UserManager
import app.localnews.widget.IndexSelectListener
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import kotlin.jvm.internal.Ref

/**
 * A merged callback of the app under a scrambled name, chosen by kind.
 *
 * Kind 0 (User, Ref.IntRef): the notice-frequency selector's callback (NoticeFrequencyTask). The
 * selector index counts from 0 and noticeFreq from 1. GUESS: the tree holds no body for it; a new
 * index is stored on the user and sent with the other notice settings, as the app's other
 * notice-setting changes are (UserInfoCollector: updateUser, then updateNoticeSettings). The
 * shared ref (-1 at first) keeps a repeated index from sending again.
 *
 * (ads/video/AdVideoWrapper also builds it, as (Activity, f0_2), for its reward-ad callback.)
 */
class a0_2(val target: Any?, val state: Any?, val kind: Int) : IndexSelectListener {

    constructor(user: User, preSelNoticeFrequency: Ref.IntRef) : this(user, preSelNoticeFrequency, 0)

    override fun onIndexSelected(position: Int) {
        when (kind) {
            0 -> {
                val user = target as User
                val preSelNoticeFrequency = state as Ref.IntRef
                if (position == preSelNoticeFrequency.element) return
                preSelNoticeFrequency.element = position
                user.noticeFreq = position + 1
                UserManager.updateUser(user)
                NewsNotificationSettingsActivity.updateNoticeSettings(user)
            }
        }
    }
}
