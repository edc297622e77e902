package com.telrenia.android.localnews.ui.home.news

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.newsfeed.holder.NewsCoverHolder
import app.ui.binding.DialogNewsReportBinding
import app.ui.binding.TextItemBinding3
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.LikeShareView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Steps on For You's news rows and the screens they lead to, shared by the report, block and media tests. */

/** The first ordinary news row (the editor's choice heads the list), scrolled into view. */
fun newsRow(fragment: ForyouFragment): NewsCoverHolder {
    val list = fragment.binding!!.list
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        val position = fragment.feedAdapter!!.currentList.indexOfFirst { it is NewsModel.CommonNewsItem && !it.isEditorChoice }
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val holders = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        holders.firstOrNull { (it as? NewsCoverHolder)?.editorMode == false }?.let { return it as NewsCoverHolder }
        if (System.currentTimeMillis() > deadline) throw AssertionError("no news row among ${holders.map { it.javaClass.simpleName }}")
    }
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
    (shownDialog<CommonTitleBtnDialog>(activity).binding as TextItemBinding3).btnOk.performClick()
}

/** Blocks the row's source: its report button, the sheet's block, the confirmation. */
fun blockRowSource(activity: FragmentActivity, row: NewsCoverHolder) {
    row.binding.likeShareView.binding.imageView.performClick()
    reportSheet(activity).actionBlock.performClick()
    confirmBlock(activity)
}

/** Selects the main screen's Me tab (the last bottom tab) and gives its fragment once it shows. */
fun openMeTab(activity: MainActivity): MeFragment {
    val tabs = findView(activity.window.decorView, BottomNavigationView::class.java)!!
    tabs.selectedItemId = tabs.menu.getItem(tabs.menu.size() - 1).itemId
    var me: MeFragment? = null
    waitUntil(10_000, advanceMs = 100) {
        me = findFragment(activity.supportFragmentManager)
        me?.binding != null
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
