package app.share

import android.graphics.drawable.Drawable
import app.ui.binding.ShareAppBinding
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import kotlin.jvm.internal.f0_2

class ShareIconUpdater(
    val icon: Drawable?,
    val binding: ShareAppBinding,
    val resources: ShareImageSource,
    val doneFlag: f0_2,
    val activity: ShareAppActivity,
    val callback: LayoutPostRunnable,
) : Runnable {
    override fun run() {
        val iconView = binding.ivIcon
        // Falls back to the image source's icon resource only when no drawable was supplied.
        icon?.let(iconView::setImageDrawable) ?: iconView.setImageResource(resources.getIconRes())
        // Set before posting, so the flag is already true when the callback runs.
        doneFlag.n = true
        ShareAppActivity.getContentView(activity).post(callback)
    }
}
