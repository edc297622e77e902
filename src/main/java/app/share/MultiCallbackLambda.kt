/*
 * Handles three two-argument callbacks chosen by kind: sending a rendered image file's URI to a
 * story handler, picking a report type from a date-range label, and loading full content for a
 * clicked item. Only target is captured, and each branch casts it to the host it needs; any other
 * kind returns Unit without acting.
 */
package app.share

import android.content.Intent
import android.net.Uri
import android.view.View

import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity

import app.lang.ListUtils
import com.telrenia.android.localnews.R
import app.zalvevan.CrimeMapLabels
import app.util2.showToastResource

import app.ui.binding.RateDialogBinding
import app.ui.binding.ZalveVanBinding as SafetyMapBinding

import java.io.File

class MultiCallbackLambda(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val capture0 = target
        when (kind) {
            0 -> {
                val file = p1 as File
                val uri = p2 as Uri
                val appId = (capture0 as ShareAppActivity).getString(R.string.facebook_app_id)
                // The intent carries the image URI as JPEG data plus the app id extra, and it
                // starts only when resolveActivity finds a handler; otherwise the install toast
                // shows.
                val intent = Intent("com.facebook.stories.ADD_TO_STORY")
                intent.setDataAndType(uri, "image/jpeg")
                intent.flags = 1
                intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", appId)
                if (capture0.packageManager.resolveActivity(intent, 0) != null) {
                    capture0.startActivityForResult(intent, 0)
                } else {
                    showToastResource(R.string.App_Share_install)
                }
                // The loading dialog shown for the render closes whether or not a story handler
                // was found (onShareFinished: the image callbacks' dismissLoadingDialog, as
                // ActionLambda3's Instagram share does).
                capture0.dismissLoadingDialog()
                return Unit
            }
            1 -> {
                (p1 as Int)
                // p1 is ignored; only the label chooses the report type.
                val label = p2 as String
                val activity = capture0 as ZalveVanActivity
                val dayNames = CrimeMapLabels.dayNames
                val linkedHashMap = LinkedHashMap<Any?, Any?>()
                // Each dayNames entry whose string resource text equals the label is kept in
                // order, and the first kept key becomes the type. If the entry with key 7 resolves
                // to the label, reportType becomes 7; when no entry matches, it falls back to 1.
                val iterator = (dayNames as Map<Any?, Any?>).entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next() as Map.Entry<Any?, Any?>
                    if (activity.getString((next.value as Number).toInt()) == label) {
                        linkedHashMap[next.key] = next.value
                    }
                }
                val obj = ListUtils.firstOrNull(linkedHashMap.keys) as Int?
                // Falls back to the first report type when no label matches.
                val reportType = obj ?: 1
                (activity.binding as SafetyMapBinding).tvDateRange.setText(label)
                // The label is shown every time, but updateDateText and loadData run only on a
                // change, so picking the current range again reloads nothing.
                if (activity.reportType != reportType) {
                    activity.reportType = reportType
                    activity.updateDateText()
                    activity.loadData()
                }
                return Unit
            }
            2 -> {
                // The view is ignored; the item's objType and newsId decide what the view model
                // loads.
                p1 as View
                val userContent = p2 as UserContent
                (capture0 as MyContentCommentVideoFragment).viewModel
                    .loadFullContent(
                        userContent.objType,
                        userContent.newsId
                    )
                return Unit
            }
            // Left out (the 14:04 decision): the rate dialog's kind (else), which nothing builds
            // (ShareAppActivity builds 0, ActionDispatcher 1); it posts androidx.lifecycle.e_2, which
            // exists nowhere.
            else -> return Unit
        }
    }
}
