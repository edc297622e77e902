package app.push4

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.localnews.widget.CommentView
import app.localnews.widget.LikeAnimationListener
import app.notice.KindPredicate
import app.notice.NewsTaskFunction
import app.resource.RawRes
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.core.eventbus.UnBlockUserEvent
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.telrenia.android.localnews.widget.LikeShareView.LikeShareHelper
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import com.tencent.mmkv.MMKV
import discovery.MediaViewModel

/**
 * The kind picks the branch, and each branch casts target and the argument to its own types. A
 * mismatched pair throws ClassCastException.
 */
class CardActionCallback(
    val target: Any?,
    val kind: Int
) : (Any?) -> Unit {
    
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as HistoryTodayNewsPushActivity).run {
                    trackClose("Close")
                    cancelNotificationAndFinish()
                }
            }
            1 -> {
                p1 as View
                with(target as CommentView) {
                    // The animation plays only when going from not liked to liked. The like state
                    // and the views update in both directions.
                    if (!isLiked) {
                        // Any failure while preparing or playing the animation is only logged
                        run likeAnimation@{
                            try {
                                // The animation view is created once and reused on later likes.
                                if (lottieView == null) {
                                    lottieView = LottieAnimationView(context).also {
                                        it.layoutParams = ConstraintLayout.LayoutParams(iconSize, iconSize)
                                        it.setAnimation(RawRes.json_dianzan)
                                        it.repeatCount = 0
                                        it.c(LikeAnimationListener(this))
                                    }
                                }
                                val lottieView = lottieView ?: return@likeAnimation
                                val binding = binding ?: return@likeAnimation
                                val parent = binding.root.parent
                                val btn = binding.sectionTwo
                                if (parent is CommentView) {
                                    val container = parent.parent
                                    if (container is ConstraintLayout) {
                                        // The view is added to the container only the first time.
                                        // After that it is just made visible again.
                                        if (container.indexOfChild(lottieView) != -1) {
                                            this.lottieView?.visibility = View.VISIBLE
                                        } else {
                                            this.lottieView?.let { animView ->
                                                val layoutParams = animView.layoutParams as ConstraintLayout.LayoutParams
                                                // This centres the animation over the button. For
                                                // example, a button spanning 100 to 180 px with an
                                                // iconSize of 40 gives (100 + 180) / 2 - 20 = 120.
                                                val left = (btn.left + btn.right) / 2f - iconSize / 2f
                                                layoutParams.l = parent.id
                                                layoutParams.t = parent.id
                                                layoutParams.leftMargin = left.toInt()
                                                // The bottom margin is 10 dp plus the button's
                                                // height.
                                                layoutParams.bottomMargin = dpToPx(10).toInt() + btn.height
                                                container.addView(animView)
                                            }
                                        }
                                    }
                                }
                                this.lottieView?.h()
                                // The button is disabled here, and nothing in this branch enables
                                // it again.
                                btn.isEnabled = false
                            } catch (ignore: Exception) {
                                ignore.printStackTrace()
                            }
                        }
                    }
                    onLikeChanged()
                    updateLikeViews()
                }
            }
            2 -> {
                p1 as View
                (target as LikeShareView).run {
                    val news = this.news
                    if (news != null) {
                        val ctx = context
                        if (ctx != null) {
                            LikeShareHelper.showReportDialog(ctx, news, "NewsList")
                        }
                    }
                }
            }
            3 -> {
                p1 as View
                (target as InteractionCommentView).onCommentClick()
            }
            4 -> {
                val height = p1 as Int
                (target as FollowFragment).run {
                    // A null binding, container or layout params skips the height update.
                    emptyStateBinding?.frameContainer?.layoutParams?.height = height
                }
            }
            5 -> {
                p1 as View
                AnalyticsReporter.reportEvent("Me_FollowingMedia_Click")
                (target as AppSettingActivity?)?.run {
                    startActivity(Intent(this, DiscoveryMediaActivity::class.java))
                }
            }
            6 -> {
                val event = p1 as UnBlockUserEvent
                (target as BlackListActivity).run {
                    (adapter.value as BlackListActivity.BlockedAdapter).run {
                        // The list is refreshed only when an entry was removed. The empty state is
                        // updated either way.
                        if (items.removeIf(KindPredicate(3, NewsTaskFunction(event.userId, 4)))) {
                            notifyDataSetChanged()
                        }
                    }
                    updateEmptyState()
                }
            }
            7 -> {
                // A failure writing the stored flag is swallowed, and the LiveData is still posted
                // false.
                try {
                    MMKV.l().r("key_save_preference_success", false)
                } catch (err: Exception) {
                    err.toString()
                }
                (target as MutableLiveData<Boolean>?)?.postValue(false)
            }
            else -> {
                (target as MediaViewModel).run {
                    // postValue lets this run from any thread.
                    pageLiveData.postValue(dataList)
                }
            }
        }
    }
}
