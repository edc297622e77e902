package app.share

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.jalvator.ads.admanager.log.AdLog
import ads.admanager.AppOpenAdImpl
import ads.admanager.AppOpenLoadCallback
import app.visibility.AppContextHolder
import java.util.Random
import kotlin.jvm.internal.Ref

/**
 * Runnable counterpart of ActionLambda. The kind value picks the branch, and first and second are
 * cast to the types that branch expects. The merged class's kinds 1, 3 and 5 ran library code
 * (ExoPlayer's network type observer and video renderer, the profile installer's delayed write)
 * that no app code starts: they stay out.
 */
class TaskRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            // The drawable may be null, and the callback accepts that.
            0 -> {
                (first as Function1<Drawable?, Any?>).invoke(second as Drawable?)
            }
            2 -> {
                RolloutsStateSubscriptionsHandler.c(first as RolloutsStateSubscriber, second as RolloutsState)
            }
            4 -> {
                val titleRef = first as Ref.ObjectRef<*>
                // ObjectRef is read when the task runs, so the title is whatever element holds at
                // that moment. It must be a String by then.
                RecommendModuleActionEvent.onEvent("Detail", titleRef.element as String, "show", second as News)
            }
            else -> {
                val appOpenAdImpl = first as AppOpenAdImpl
                appOpenAdImpl.javaClass
                val str = second as String
                AdLog.d("third", "[A4G] [开屏] 开始加载，adId：" + str)
                val request = AdRequest.Builder().build()
                // The ad loads with the holder's application context. The callback gets the impl
                // and the ad id.
                AppOpenAd.load(AppContextHolder.getInstance().getContext(), str, request, AppOpenLoadCallback(appOpenAdImpl, str))
            }
        }
    }
}
