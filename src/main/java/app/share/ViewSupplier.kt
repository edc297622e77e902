package app.share

import app.newsfeed.holder.RecommendAdHolder

/**
 * A merged callback chosen by [kind]; RecommendAdHolder builds kind 7 as its `adCallback`.
 */
class ViewSupplier(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // GUESS: no body in the tree; the sibling ad holders' adCallback kinds (DeferredValue 9, ActionLambda 14) destroy and drop the held ad.
            7 -> {
                val holder = target as RecommendAdHolder
                holder.ad?.destroy()
                holder.ad = null
            }
        }
    }
}
