package com.facebook.internal

import ads3.NativeAdCallback
import android.app.Activity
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
 * Kind 1 (Activity, Ref.BooleanRef): the task center's "see an ad" reward callback, handed to
 * AdManager.showRewardAd by ClickActionHandler (task 108) and AdVideoWrapper.dismiss. The tree holds
 * no body for it (nothing says what the watched ad grants or what the shared flag records), so it
 * overrides nothing and the show's events change nothing here.
 */
class a0_2(val target: Any?, val state: Any?, val kind: Int) : IndexSelectListener, NativeAdCallback {

    constructor(user: User, preSelNoticeFrequency: Ref.IntRef) : this(user, preSelNoticeFrequency, 0)

    constructor(activity: Activity, rewardState: Ref.BooleanRef) : this(activity, rewardState, 1)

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
