/*
 * Decides, as RecyclerView items bind, whether an ad holder should reload its ad. trackExposure
 * acts only when the bound adapter position differs from the previous call. It handles an AdHolder
 * showing one of four ad item types, or an AdViewHolder showing a NewsModel.AdCardItem. For these
 * it drops binds under 400 ms after the previous one, and calls loadAd only while enabled and
 * either the positionId changed or more than 1000 ms passed. All timing and id state is shared by
 * every holder passed to one instance.
 */
package ads3

import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.model.LotteryMixedItem
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.SmallNews
import app.newsfeed.holder.AdHolder
import app.newsfeed.holder.AdViewHolder

class AdExposureTracker(tag: String) {
    /**
     * Starts at -1, so the first bind at any real position passes the change check; a holder
     * reporting RecyclerView.NO_POSITION (-1) at the start is skipped.
     */
    var lastBindPosition: Int = -1
    /**
     * Starting at -1 makes the first interval roughly the current epoch milliseconds, far above
     * both thresholds, so the first ad bind is never dropped.
     */
    private var lastExposeTime: Long = -1
    var lastExposePosition: Int = -1
    /**
     * Changed only when a load is actually issued, so a dropped or skipped bind keeps the old id
     * for the next comparison.
     */
    var lastPositionId: String = ""
    /**
     * While false, no loads happen, but timestamps and positions are still recorded, so the
     * throttle state stays current.
     */
    var enabled = false

    fun trackExposure(holder: RecyclerView.ViewHolder, data: Any) {
        runCatching {
            // The position is stored before any type check, so binds of non-ad items also reset it
            // and let a later rebind of the same ad position through.
            if (holder.bindingAdapterPosition != lastBindPosition) {
                lastBindPosition = holder.bindingAdapterPosition
                if (holder is AdHolder) {
                    if (data is NewsModel.AdItem) {
                        val currentTime = System.currentTimeMillis()
                        val interval = currentTime - lastExposeTime
                        // The stamp is saved before the drop check, so a steady stream of binds
                        // each under 400 ms apart keeps being dropped, not just the first.
                        lastExposeTime = currentTime
                        if (interval < 400) {//上一次刷新间隔小于400ms则丢弃
                            return
                        }

                        val previousPositionId = lastPositionId
                        // Example: a bind at 0 ms loads id A. A bind at 300 ms is dropped and
                        // moves the stamp to 300. At 900 ms the interval is 600, so A is not
                        // reloaded but a different id B would be. At 2000 ms A reloads, since 1100
                        // exceeds 1000; an interval of exactly 1000 would not.
                        if (enabled && (previousPositionId != data.positionId || interval > 1000)) {
                            //仅当间隔大于1000ms或者两次广告id不同时，刷新
                            lastPositionId = data.positionId
                            holder.loadAd(data.positionId, true)
                        }
                        // Recorded whether or not a load was issued, but never for dropped binds,
                        // because those return first.
                        lastExposePosition = holder.bindingAdapterPosition

                    }else if (data is ParagraphModel.AdItem) {
                        val currentTime = System.currentTimeMillis()
                        val interval = currentTime - lastExposeTime
                        lastExposeTime = currentTime
                        if (interval < 400) {//上一次刷新间隔小于400ms则丢弃
                            return
                        }

                        val previousPositionId = lastPositionId
                        if (enabled && (previousPositionId != data.positionId || interval > 1000)) {
                            //仅当间隔大于1000ms或者两次广告id不同时，刷新
                            lastPositionId = data.positionId
                            holder.loadAd(data.positionId, true)
                        }
                        lastExposePosition = holder.bindingAdapterPosition

                    } else if (data is SmallNews.AdItem) {
                        val currentTime = System.currentTimeMillis()
                        val interval = currentTime - lastExposeTime
                        lastExposeTime = currentTime
                        if (interval < 400) {//上一次刷新间隔小于400ms则丢弃
                            return
                        }

                        val previousPositionId = lastPositionId
                        if (enabled && (previousPositionId != data.positionId || interval > 1000)) {
                            //仅当间隔大于1000ms或者两次广告id不同时，刷新
                            lastPositionId = data.positionId
                            holder.loadAd(data.positionId, true)
                        }
                        lastExposePosition = holder.bindingAdapterPosition

                    }else if (data is LotteryMixedItem.AdItem) {
                        val currentTime = System.currentTimeMillis()
                        val interval = currentTime - lastExposeTime
                        lastExposeTime = currentTime
                        if (interval < 400) {//上一次刷新间隔小于400ms则丢弃
                            return
                        }

                        val previousPositionId = lastPositionId
                        if (enabled && (previousPositionId != data.positionId || interval > 1000)) {
                            //仅当间隔大于1000ms或者两次广告id不同时，刷新
                            lastPositionId = data.positionId
                            holder.loadAd(data.positionId, true)
                        }
                        lastExposePosition = holder.bindingAdapterPosition

                    }

                } else if (holder is AdViewHolder && data is NewsModel.AdCardItem) {
                    val currentTime = System.currentTimeMillis()
                    val interval = currentTime - lastExposeTime
                    lastExposeTime = currentTime
                    if (interval < 400) {//上一次刷新间隔小于400ms则丢弃
                        return
                    }


                    val previousPositionId = lastPositionId
                    if (enabled && (previousPositionId != data.positionId || interval > 1000)) {
                        //仅当间隔大于1000ms或者两次广告id不同时，刷新
                        lastPositionId = data.positionId
                        holder.loadAd(data.positionId)
                    }
                    lastExposePosition = holder.bindingAdapterPosition

                }
            }

        }.onFailure {
            // Errors are printed and swallowed, and any state already updated before the throw
            // stays changed.
            it.printStackTrace()
        }
    }
}
