package app.dispatch

import app.ui.binding.PostQuoteBinding
import app.ui.binding.RecyclerRefreshBinding2
import ads.FreakingLeak
import com.amazon.device.ads.DTBAdRequest
import com.appsflyer.internal.AFi1hSDK
import com.google.firebase.installations.FirebaseInstallations
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.presenter.MRAIDPresenter
import coroutine.CoroutineLauncher
import coroutines.CoroutineScopeFactory
import app.popup.PostClosePopCoroutine
import app.popup.PostSuccessTipPop

/**
 * Runnable picked by kind; target must be the type the branch casts to.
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
            2 -> {

                DTBAdRequest.c(target as DTBAdRequest)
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
            8 -> {

                com.maticoo.sdk.video.exo.drm.k_2.a(target as com.maticoo.sdk.video.exo.drm.e_2)
            }
            9 -> {

                (target as FreakingLeak).listener?.cannotConcurrencyLoadByPlacementIsLoading()
            }
            10 -> {

                val pop = target as PostSuccessTipPop
                // Launched in a scope from CoroutineScopeFactory rather than a lifecycle scope.
                CoroutineLauncher.launch(CoroutineScopeFactory.create(), null, null, PostClosePopCoroutine(pop, null), 3)
            }
            else -> {

                val activity = target as PostActivity
                // The binding must be a PostQuoteBinding or this cast throws.
                val etContent = (activity.binding as PostQuoteBinding).etContent
                activity.showKeyboard(etContent)
            }
        }
    }
}
