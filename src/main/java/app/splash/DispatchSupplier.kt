/*
 * Builds or triggers one thing per call for a host object, with the branch fixed by kind. Kind 1
 * reads the KEY_FOR_CITY int from a fragment's arguments, 2 makes a post adapter, 3 starts a
 * content fragment's first news load and returns Unit, 4 reads a media extra, 5 makes a DAO, 6
 * makes an icon animation, 7 inflates and binds a layout, and any other kind attaches a no-network
 * view to a settings activity. Each branch casts target to the type it needs, so a mismatched pair
 * throws ClassCastException. Results are not cached, so each invoke builds afresh.
 */
package app.splash

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.api.ImmersiveReadRepository
import app.util2.NewsCoroutines.exceptionHandler
import app.dispatch.CallbackDispatcher
import app.newsclick.NewsItemClickHandler
import app.mycontent.NewsClickHandler
import app.newsdetail.NewsDetailViewModel as AbsNewsContentViewModel
import app.newsdetail.ContinueNewsLoader
import app.newsdetail.LoadHistoryCoroutine
import app.newsdetail.NewsRequestInvoker
import app.news.db.PreferenceNewsDaoImpl
import app.localnews.widget.NoNetworkView
import app.newsfeed.holder.HolderClickListener
import app.network.RequestFlows as RequestFlow
import app.resource.LayoutRes
import resource.ResourceIds
import app.display.AppUtils
import adapter.MyContentPostAdapter
import app.ui.binding.ActivityForceNewsPushBinding
import app.ui.binding.RateDialogBinding
import com.telrenia.android.localnews.db.NewsDb_Impl
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.push.ForceNewsPushActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

/**
 * Supplies a value for the host [target]; [kind] selects what is built.
 *
 * Left out (14:04 decision): kind 0 (BaseSplashActivity.navigateToMain(true, true, false)), which
 * nothing in the tree constructs and whose member exists nowhere here; it now falls to the else
 * branch's cast.
 */
class DispatchSupplier(
    val target: Any,
    val kind: Int
) : () -> Any? {
    /**
     * Kind 7 returns early from inside its branch; for every other branch, the branch's last
     * expression is the result.
     */
    override fun invoke(): Any? {
        return when (kind) {
            1 -> {
                val fragment = target as EventNewsListFragment
                val bundle = fragment.arguments
                if (bundle != null) {
                    // Bundle.getInt gives 0 when the key is absent, so a bundle without
                    // KEY_FOR_CITY yields 0. The default of 1 applies only when the fragment has
                    // no arguments at all.
                    val int = bundle.getInt("KEY_FOR_CITY")
                    int
                } else {
                    1
                }
            }
            2 -> {
                val fragment = target as MyContentPostFragment
                val context = fragment.requireContext()
                val clickHandler = NewsItemClickHandler(fragment, 2)
                val stringIdProvider = NewsClickHandler()
                // A new adapter is made on every invoke, wired to a click handler over this
                // fragment.
                MyContentPostAdapter(context, clickHandler, stringIdProvider) as Any
            }
            3 -> {
                val fragment = target as BaseNewsContentFragment<*>
                val viewModel: AbsNewsContentViewModel
                if (fragment.hasContentInScreen) { // the fragment keeps "content shown" as hasContentInScreen
                    val news = fragment.news
                    // Setting pendingFlag before launching means later invokes on the same
                    // fragment start no second load. With no news, or with no content shown,
                    // nothing happens and the flag stays clear.
                    if (news != null && !fragment.pendingFlag) {
                        fragment.pendingFlag = true
                        news.newsId
                        val historyNews = news.isHistoryNews()
                        // History news pages through a CallbackDispatcher request and
                        // LoadHistoryCoroutine; other news uses NewsRequestInvoker with the
                        // recommend source and ContinueNewsLoader.
                        if (historyNews) {
                            viewModel = fragment.viewModel
                            // Only the view model's first load sends a request; otherwise the flag
                            // is still set but nothing is launched.
                            if (viewModel.isFirstLoad) {
                                val repository = ImmersiveReadRepository.INSTANCE
                                val function = CallbackDispatcher(viewModel, 10)
                                val flow: Flow<BaseResponse<PageResponse<News>>> = RequestFlow.create(repository, function)
                                // Runs on the IO dispatcher inside viewModelScope, so it is
                                // cancelled with the view model, and uncaught errors go to
                                // exceptionHandler.
                                viewModel.viewModelScope.launch(
                                    Dispatchers.IO + exceptionHandler,
                                    block = LoadHistoryCoroutine(flow, viewModel, news, null)
                                )
                            }
                        } else {
                            viewModel = fragment.viewModel
                            val int = fragment.recommendSource
                            // isByPush is true only when pushAction is exactly 8, and it is passed
                            // on to ContinueNewsLoader.
                            val isByPush = fragment.pushAction == 8
                            if (viewModel.isFirstLoad) {
                                val repository = ImmersiveReadRepository.INSTANCE
                                val function = NewsRequestInvoker(
                                    news,
                                    int,
                                    viewModel
                                )
                                val flow: Flow<BaseResponse<PageResponse<News>>> = RequestFlow.create(repository, function)
                                viewModel.viewModelScope.launch(
                                    Dispatchers.IO + exceptionHandler,
                                    block = ContinueNewsLoader(flow, viewModel, news, isByPush, null)
                                )
                            }
                        }
                    }
                }
                // Kind 3 always returns Unit; its work is the launched load.
                Unit
            }
            4 -> {
                val activity = target as MediaHomeActivity
                // A missing intent and a missing extra both give 0.
                activity.intent?.getIntExtra("intent_media", 0) ?: 0
            }
            5 -> {
                val db = target as NewsDb_Impl
                // Each call wraps the given database in a new DAO.
                PreferenceNewsDaoImpl(db)
            }
            6 -> {
                val fragment = target as RateDialogFragment
                // The set is returned unstarted. If the binding is null, it is an empty set with
                // no animators.
                AnimatorSet().apply {
                    (fragment.binding as RateDialogBinding?)?.let {
                        // Keyframes 0, -10dp and 0 are spaced evenly over 1440 ms, so the icon
                        // rises 10dp in the first 720 ms and comes back down in the next 720; the
                        // negative value moves it up.
                        val translateAnim = ObjectAnimator.ofFloat(it.ivIcon, View.TRANSLATION_Y, 0f, AppUtils.dpToPx(10f) * -1f, 0f).apply {
                            duration = 1440
                            interpolator = LinearInterpolator()
                            repeatCount = ValueAnimator.INFINITE
                        }
                        // Both scale axes go from 1 to 0.88 and back to 1 on the same 1440 ms
                        // linear, endless timing. The icon is therefore at 88% at the top of the
                        // rise and at full size at rest.
                        val scaleXAnim = ObjectAnimator.ofFloat(it.ivIcon, View.SCALE_X, 1f, 0.88f, 1f).apply {
                            duration = 1440
                            interpolator = LinearInterpolator()
                            repeatCount = ValueAnimator.INFINITE
                        }
                        val scaleYAnim = ObjectAnimator.ofFloat(it.ivIcon, View.SCALE_Y, 1f, 0.88f, 1f).apply {
                            duration = 1440
                            interpolator = LinearInterpolator()
                            repeatCount = ValueAnimator.INFINITE
                        }
                        playTogether(
                            translateAnim, scaleXAnim, scaleYAnim
                        )
                    }
                }
            }
            7 -> {
                val act = target as ForceNewsPushActivity
                // Inflated with no parent and without attaching, so the root is a detached view.
                val view = act.layoutInflater.inflate(LayoutRes.activity_force_news_push, null, false)
                // id of the view being looked up, reported if it is missing
                var id = ResourceIds.cv_news_content
                // Each lookup stores its id in id first, so when a view is missing the nested
                // checks fall through to the throw with that view's id. For example, a null
                // iv_cover reports iv_cover.
                val cvNewsContent = ViewBindings.findChildViewById<CardView>(view, id)
                if (cvNewsContent != null) {
                    id = ResourceIds.iv_close
                    val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (ivClose != null) {
                        id = ResourceIds.iv_cover
                        val ivCover = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (ivCover != null) {
                            // The root must be a LinearLayout (the binding's root; it has no
                            // separate layout field).
                            val root = view as LinearLayout
                            id = ResourceIds.tv_news_content
                            val tvNewsContent = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvNewsContent != null) {
                                id = ResourceIds.tv_news_title
                                val tvNewsTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvNewsTitle != null) {
                                    id = ResourceIds.tv_title
                                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvTitle != null) {
                                        // Reached only when all six child views were found; the
                                        // return leaves invoke with the binding.
                                        return ActivityForceNewsPushBinding(
                                            root,
                                            cvNewsContent,
                                            ivClose,
                                            ivCover,
                                            tvNewsContent,
                                            tvNewsTitle,
                                            tvTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // The message names the last id tried, which is the missing view.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> {
                // Kind 0 and every value outside 1 to 7 land here.
                val act = target as NewsNotificationCategorySettingsActivity
                val view = NoNetworkView(act)
                // The view is attached to the activity binding's root, which must be a ViewGroup
                // for the cast to pass.
                view.attachTo(act.binding.root as ViewGroup)
                view.setRetryListener(
                    HolderClickListener(
                        1,
                        view,
                        act
                    )
                )
                view as Any
            }
        }
    }
}
