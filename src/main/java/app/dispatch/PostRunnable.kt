package app.dispatch

import app.ui.binding.PostQuoteBinding
import app.ui.binding.PostBinding
import kotlinx.coroutines.MainScope
import app.ui.binding.RecyclerRefreshBinding2
import com.appsflyer.internal.AFi1hSDK
import com.google.firebase.installations.FirebaseInstallations
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.presenter.MRAIDPresenter
import coroutine.CoroutineLauncher
import app.popup.PostSuccessTipPop

/**
 * Runnable picked by kind; target must be the type the branch casts to.
 * Left out of the merged class: kind 2 (Amazon's DTBAdRequest internals), kind 8 (the Maticoo player's DRM internals) and kind 9 (the ad
 * SDK's FreakingLeak listener, which only the BaseAdCache loader posts; that loader stays out of
 * the build): library code no app code starts.
 */
class PostRunnable(@JvmField val target: Any, @JvmField val kind: Int)
    : Runnable {

    /**
     * data is not stored; only the callback is kept, with kind 4.
     */
    constructor(callback: com.facebook.internal.v_2.b_2, data: com.facebook.internal.t_2) : this(callback, 4)

    override fun run() {

        when (kind) {
            0 -> {

                (target as LocalFragment).run {
                    reportVisibleItems()
                }
            }
            1 -> {

                val fragment = target as PreferenceFragment
                (fragment.binding as RecyclerRefreshBinding2?)?.list?.postDelayed(ActionRunnable2(fragment, 1), 500L)
            }
            3 -> {

                AFi1hSDK.a(target as AFi1hSDK)
            }
            4 -> {

                (target as com.facebook.internal.v_2.b_2).onSuccess()
            }
            5 -> {

                FirebaseInstallations.d(target as FirebaseInstallations)
            }
            6 -> {

                VungleThreadPoolExecutor.b(target as VungleThreadPoolExecutor)
            }
            7 -> {

                MRAIDPresenter.a(target as MRAIDPresenter)
            }
            10 -> {

                val pop = target as PostSuccessTipPop
                // Launched in a main scope of its own rather than a lifecycle scope. The block is the
                // pop's postPopEvents, the one its view button launches after dismissing it.
                CoroutineLauncher.launch(MainScope(), null, null, { pop.postPopEvents() }, 3)
            }
            else -> {

                val activity = target as PostActivity
                // The binding must be the activity's own PostBinding or this cast throws.
                val etContent = (activity.binding as PostBinding).etContent
                activity.showKeyboard(etContent)
            }
        }
    }
}
