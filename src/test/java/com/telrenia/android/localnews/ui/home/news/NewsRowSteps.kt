package com.telrenia.android.localnews.ui.home.news

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.newsfeed.holder.NewsCoverHolder
import app.ui.binding.DialogNewsReportBinding
import app.ui.binding.DialogCommonTitleBtnBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.LikeShareView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/** Steps on For You's news rows and the screens they lead to, shared by the report, block and media tests. */

/**
 * The For You row of a news of the test's own media ([mediaId], [mediaName]), which the server now
 * holds as its newest news: a media that no earlier test has followed, blocked or changed.
 */
fun ownMediaRow(fragment: ForyouFragment, mediaId: Int, mediaName: String): NewsCoverHolder {
    val newsId = NewsServer.shared().store().addNews(JsonObject().apply {
        addProperty("media_id", mediaId)
        addProperty("media_name", mediaName)
        addProperty("title", "$mediaName: the town hall reopens after its repairs")
        addProperty("content", "The doors open again on Monday, with the library on the ground floor.")
    })
    return ordinaryRow(fragment, newsId)
}

/** The detail that a tap on the For You row of a news of the test's own media opens from [main]. */
fun ownMediaDetail(main: MainActivity, fragment: ForyouFragment, mediaId: Int, mediaName: String): ActivityController<NewsDetailActivity> {
    tap(ownMediaRow(fragment, mediaId, mediaName).itemView)
    return Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup()
}

/** The shown dialog of type [T] among the activity's fragments, once it has its views. */
inline fun <reified T : Fragment> shownDialog(activity: FragmentActivity): T {
    var found: T? = null
    waitUntil(10_000) {
        found = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded && it.view != null }
        found != null
    }
    return found ?: throw AssertionError("no ${T::class.java.simpleName} shown")
}

/** The report sheet that a row's report button or the detail's menu opened. */
fun reportSheet(activity: FragmentActivity): DialogNewsReportBinding {
    waitUntil(10_000) { LikeShareView.reportDialogFragment.isAdded && LikeShareView.reportDialogFragment.binding != null }
    return LikeShareView.reportDialogFragment.binding as DialogNewsReportBinding
}

/** Confirms the "block?" question that the sheet's block asks. */
fun confirmBlock(activity: FragmentActivity) {
    tap((shownDialog<CommonTitleBtnDialog>(activity).binding as DialogCommonTitleBtnBinding).btnOk)
}

/** Blocks the row's source: its report button, the sheet's block, the confirmation. */
fun blockRowSource(activity: FragmentActivity, row: NewsCoverHolder) {
    tap(row.binding.likeShareView.binding.imageView)
    tap(reportSheet(activity).actionBlock)
    confirmBlock(activity)
}

/** Selects the main screen's Me tab (the last bottom tab) and gives its fragment once it shows. */
fun openMeTab(activity: MainActivity): MeFragment {
    val tabs = findView(activity.window.decorView, BottomNavigationView::class.java)!!
    tabs.selectedItemId = tabs.menu.getItem(tabs.menu.size() - 1).itemId
    var me: MeFragment? = null
    waitUntil(10_000, advanceMs = 100) {
        me = findFragment(activity.supportFragmentManager)
        // Every tab's fragment is there, hidden, from the start: the tab shows once its view is shown and laid out.
        me?.binding != null && me?.view?.let { it.isShown && !it.isLayoutRequested } == true
    }
    return me ?: throw AssertionError("the Me tab shows no MeFragment")
}

private fun <T : View> findView(v: View, cls: Class<T>): T? {
    if (cls.isInstance(v)) return cls.cast(v)
    if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), cls)?.let { return it }
    return null
}

private fun findFragment(fm: FragmentManager): MeFragment? {
    for (f in fm.fragments) {
        if (f is MeFragment && f.isAdded) return f
        findFragment(f.childFragmentManager)?.let { return it }
    }
    return null
}
