/*
 * Handles list events on notice and topic screens, with kind choosing the screen type target is
 * cast to. Kind 0 loads cover images in the card news fragment; kind 1 opens pushed news or asks
 * for notification permission; all other kinds start a search from a tapped topic tag. Unnamed
 * event types do nothing.
 */
package app.callbacks3

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.NewsApplication.NewsApplicationHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.notice.PushNoticeVideoFragment
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.settings.TopicsManagerActivity
import com.tencent.mmkv.MMKV

class NoticeClickAction(
    private val target: Any,
    private val kind: Int,
) : ClickCallback<View, Any, ClickEventType, Unit> {

    override fun invoke(view: View, any: Any, type: ClickEventType) {
        when (kind) {
            0 -> {
                // Only LOAD_CACHE_IMAGE with a News and a ShapeableImageView loads an image,
                // scoped to the fragment's lifecycle.
                if (type == ClickEventType.LOAD_CACHE_IMAGE && any is News && view is ShapeableImageView) {
                    view.loadCoverImage((target as CardNewsFragment).lifecycleScope, any)
                }
            }
            1 -> {
                val fragment = target as PushNoticeVideoFragment
                when (type) {
                    // A CLICK_NEW whose payload is not News opens nothing.
                    ClickEventType.CLICK_NEW -> {
                        if (any is News) {
                            NewsDetailLauncher.openNewsByEventType(
                                fragment.requireActivity(),
                                any,
                                "NoticePush_List",
                                "foryou"
                            )
                        }
                    }
                    ClickEventType.CLICK_NOTICE_OPEN -> {
                        // A detached fragment skips the permission step entirely.
                        if (fragment.activity != null) {
                            val notificationManager = NewsApplicationHelper.getApplication()
                                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            val hasPermission = notificationManager.areNotificationsEnabled() && try {
                                // An exception while reading the stored flag counts as false.
                                MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
                            } catch (e: Exception) {
                                e.toString()
                                false
                            }
                            if (hasPermission) {
                                // Only the application context is read here
                                NewsApplicationHelper.getApplication()
                            }
                            // The request runs whenever the fragment is attached, whatever
                            // hasPermission is. The requester is the fragment's notification
                            // permission manager (pageSwitch).
                            fragment.pageSwitch.requestNotificationPermission()
                        }
                    }
                    else -> Unit
                }
            }
            else -> {
                // Target is cast only inside the tag branch, so other events never touch it and
                // cannot fail the cast.
                when (type) {
                    ClickEventType.CLICK_TAG_ITEM -> {
                        if (any is String) {
                            val activity = target as TopicsManagerActivity
                            // The search screen gets source 3 and the tapped tag as its preset
                            // query.
                            val intent = Intent(activity, SearchActivity::class.java)
                            intent.putExtra("INTENT_KEY_FROM", 3)
                            intent.putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", any)
                            activity.startActivity(intent)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

}
