package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.widget.LikeShareView
import navigation.AppSwitches
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.follow.NewsHotKeyRepository
import app.news.view.BaseDialogActivity
import app.util2.Analytics
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import eventbus.EventBusCore
import eventbus.EventBusProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import news.repository.DbNewsRepository

// The names the trends detail screens call things by, each handing on to the tree's own.

/** The screen's binding under the name the daily trends screen reads it by. */
val <T : ViewBinding> BaseDialogActivity<T>.mBinding: T get() = binding

/** The app's one event bus (EventBusProvider.get()). */
fun EventBusProvider.getBus(): EventBusCore? = get()

/** The loading dialog's tip (its "ex_key_tip" argument, which initView shows). */
fun LoadingDialogFragment.setMessage(message: String) {
    arguments = (arguments ?: Bundle()).apply { putString(tipKey, message) }
}

/** The analytics reporter for a screen's list (the same one object). */
operator fun Analytics.invoke(context: Context): Analytics = this

/**
 * The daily trending keywords with their news (api/news/v2/realtimeNewsV2), asked afresh.
 * GUESS: the tree holds no body for this; only its call site. NewsHotKeyRepository is the
 * tree's loader of that request.
 */
fun DbNewsRepository.requestDailyTrendingNews(): Flow<List<DailyTrendingNewsInfo>> =
    flow { emit(NewsHotKeyRepository.loadSearchWords(true)) }

/** Whether the loading dialog shows (LoadingDialogFragment.isShowing()). */
val LoadingDialogFragment.isShowing: Boolean get() = isShowing()

/** Shows the loading dialog on [fragmentManager]. */
fun LoadingDialogFragment.show(fragmentManager: FragmentManager) = showDialog(fragmentManager)

/** Closes the loading dialog. */
fun LoadingDialogFragment.dismissDialog() = dismissAllowingStateLoss()

/** The fragment manager of the activity that [context] belongs to, if it is a FragmentActivity. */
fun LikeShareView.Companion.getFragmentManager(context: Context): FragmentManager? {
    var c: Context? = context
    while (c is ContextWrapper && c !is FragmentActivity) c = c.baseContext
    return (c as? FragmentActivity)?.supportFragmentManager
}

/**
 * Opens [news] in the news detail, reported as opened from [eventFrom].
 * GUESS: the tree holds no body for this; only its call site. [params] (the list position) is
 * not read.
 */
fun AppSwitches.openNewsDetail(activity: Activity, eventFrom: String, news: News, params: LoadParamBean) {
    NewsDetailLauncher.start(activity, NewsDetailLauncher.NewsDetailParams().apply {
        autoId = news.id
        newsId = news.newsId
        this.eventFrom = eventFrom
    })
}
