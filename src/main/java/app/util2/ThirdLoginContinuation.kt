/*
 * Finishes a third-party login once an AuthModel arrives. When the user's app language matches the
 * current one, it saves the account, refreshes user-bound data and calls the login callback.
 * Otherwise it saves the account, clears caches, applies the new language and posts a restart
 * command, and the callback is never called.
 */
package app.util2

import app.api.UserManager.saveAuthModel
import billing.BillingClientWrapper
import billing.query
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.service.FCMService
import com.tencent.mmkv.MMKV
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.launch
import app.locale.LanguageManager
import login.ThirdLoginResultCoroutine
import app.push2.PushDataManager
import app.task.clearTaskCache

internal suspend fun thirdLoginContinuation(u: AuthModel, loginCallbackHolder: ThirdLoginResultCoroutine) {
    u.user.id
    u.user.appLanguage
    LanguageManager.getUserLanguage()
    u.user.appLanguage
    // For example, appLanguage "en" against a current language "fr" takes the else branch.
    if (u.user.appLanguage == LanguageManager.getUserLanguage()) {
//保存用户信息
        if (!saveAuthModel(u, true)) {
            CacheCleaner.clearMediaFollow()
        }
        val cmd = RefreshUserEvent()

        EventViewModelProvider.getEventViewModel()?.post(false, RefreshUserEvent::class.java.name, cmd)

        // The MMKV call is wrapped so that a failure does not stop updateFcmToken or the steps
        // after it.
        try {
            MMKV.defaultMMKV().q("FCM_TOKEN", "")
        } catch (ex: Exception) {
            ex.toString()
        }
        FCMService.updateFcmToken()

        // The lists are cleared first. The two reloads then run on mainScope in parallel and are
        // not awaited, so loginCallbackHolder can run before they finish.
        BlockUserHelper.clearBlockLists()
        val scope = NewsCoroutines.mainScope
        scope.launch { BlockUserHelper.loadBlockUserIds() }
        scope.launch { BlockUserHelper.loadBlockMediaList() }

        loginCallbackHolder(u)

        BillingClientWrapper.query(1, ClearNewsTableAction(0))

        clearTaskCache()
    } else {
//切换语言
        saveAuthModel(u, true)

        CacheCleaner.clearCaches()

// 更新语言及 UI
        Thread.currentThread().name
        LanguageManager.applyLanguage(NewsApplication.getApplication(), u.user.appLanguage)
        LanguageManager.wrapContext(NewsApplication.getApplication())
        PushDataManager.resetPushState()
        val command = RestartAppCommand()
        EventViewModelProvider.getEventViewModel()?.post(false, RestartAppCommand::class.java.name, command)
    }
}
