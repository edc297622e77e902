/*
 * A Runnable that shows the given drawable in binding.newsCover, or the resource from
 * resources.getMaxDimension() when the drawable is null. Only then does it set doneFlag and post
 * callback through the activity's handler.
 */
package app.share

import android.graphics.drawable.Drawable
import app.ui.binding.ShareAppBinding
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import kotlin.jvm.internal.Ref

class ShareIconUpdater(
    val icon: Drawable?,
    val binding: ShareAppBinding,
    val resources: ShareImageSource,
    val doneFlag: Ref.BooleanRef,
    val activity: ShareAppActivity,
    val callback: Runnable,
) : Runnable {
    override fun run() {
        val iconView = binding.newsCover
        icon?.let(iconView::setImageDrawable) ?: iconView.setImageResource(resources.getMaxDimension())
        doneFlag.element = true
        ShareAppActivity.getHandler(activity).post(callback)
    }
}
