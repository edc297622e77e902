/*
 * Holds a VIP-guide strip's binding and its current native ad wrapper. Messages posted to its
 * main-looper handler are run by AdLoadHandler, which loads the ad.
 */
package app.newsfeed.holder

import ads3.RenderViewWrapper
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.newsclick.LambdaDispatcher
import app.ui.binding.VipGuideBinding4

class AdStripHolder(val binding: VipGuideBinding4) :
    RecyclerView.ViewHolder(binding.root) {
    var ad: RenderViewWrapper? = null
    val delayedTask = LambdaDispatcher(this, 11)
    val handler = Handler(Looper.getMainLooper(), AdLoadHandler(this))
}
