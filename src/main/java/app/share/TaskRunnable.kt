package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.android.exoplayer2.util.NetworkTypeObserver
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
 * cast to the types that branch expects.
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
            1 -> {
                NetworkTypeObserver.a(first as NetworkTypeObserver, second as NetworkTypeObserver.Listener)
            }
            2 -> {
                RolloutsStateSubscriptionsHandler.c(first as RolloutsStateSubscriber, second as RolloutsState)
            }
            3 -> {
                (first as ProfileInstallerInitializer).javaClass
                // From API 28 the main-looper handler comes from the helper. Older versions use a
                // plain Handler on the main looper.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28)
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                else
                    Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so nextInt is 0..999 and the delay falls between 5000
                // and 5999 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(androidx.activity.j_2(second as Context, 6), (nextInt + 5000).toLong())
            }
            4 -> {
                val titleRef = first as Ref.ObjectRef<*>
                // ObjectRef is read when the task runs, so the title is whatever element holds at
                // that moment. It must be a String by then.
                RecommendModuleActionEvent.onEvent("Detail", titleRef.element as String, "show", second as News)
            }
            5 -> {
                val dispatcher = first as r2.o_2
                dispatcher.javaClass
                y1.v_2.a_6
                val listener = dispatcher.b
                val error = second as Exception
                listener.`this$0`.r.onVideoCodecError(error)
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
