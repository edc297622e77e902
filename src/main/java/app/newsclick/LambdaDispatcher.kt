/*
 * Runs one deferred action chosen by caseIndex against receiver, which each branch casts to its
 * own expected type. Depending on the case, it reads intent or argument extras, starts loads,
 * triggers a send, or creates objects for the caller: a DAO, a comment list fragment, star
 * animations, a view binding or an adapter. Side-effect-only cases return Unit.
 */
package app.newsclick

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ArticleInfoBinding
import app.ui.binding.CommentInputBinding
import app.callbacks2.ActionHandler
import app.json.JsonUtils
import app.news.db.FavorNewsDaoImpl
import app.newsfeed.holder.AdStripHolder
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.isRecentTap
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.db.NewsDb_Impl
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.tencent.mmkv.MMKV
import java.util.ArrayList

// Shared lambda body: the case index selects which deferred action runs on the receiver.
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(@JvmField val receiver: Any, @JvmField val caseIndex: Int) : () -> Any? {
    /**
     * Every index above 11 lands in else and needs a NewsNotificationCategorySettingsActivity
     * receiver. A receiver of the wrong type throws ClassCastException.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            NorLocalFragment.pendingNews
            // Nothing loads while isRecentTap() is true. Otherwise it passes 1 together with the
            // fragment's cityId and cityName.
            if (!isRecentTap()) {
                val s = receiver as NorLocalFragment
                s.viewModel.loadCityNews(1, s.cityId, s.cityName)
            }
            Unit
        }
        1 -> {
            val s = receiver as ShareAppActivity
            // Returns 0 when the share type extra is absent.
            s.getIntent().getIntExtra("EXTRA_KEY_SHARE_TYPE", 0)
        }
        2 -> {
            val s = receiver as WeatherDetailActivity
            // Parses the city extra as JSON into a City. Any throwable from that call is printed
            // and the result becomes null.
            try {
                JsonUtils.fromJson(s.getIntent().getStringExtra("city"), City::class.java)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                null
            }
        }
        3 -> {
            val s = receiver as EventNewsListFragment
            // getString gives null for a missing key, so both a missing key and null arguments
            // produce an empty string.
            s.getArguments()?.getString("KEY_CITY_ID") ?: ""
        }
        4 -> {
            val s = receiver as MyContentLikeVideoFragment
            // Returns 0L when arguments is null or the user id key is absent.
            s.getArguments()?.getLong("EX_KEY_USER_ID") ?: 0L
        }
        5 -> {
            HotNewsActivity.DEFAULT_FLAG
            val s = receiver as HotNewsActivity
            // Fetches only while no fetch is under way, so repeated calls during a load do nothing.
            if (!s.viewModel.fetching) {
                s.viewModel.fetchTopNews(false)
            }
            Unit
        }
        6 -> {
            try {
                // The MMKV call with the guidelines key runs inside try, so an exception there
                // never stops the send click below.
                MMKV.l().r("is_agree_community_guidelines", true)
            } catch (exception: Exception) {
                exception.toString()
            }
            val s = receiver as CommentInputBinding
            // performClick runs the send button's own click listener, so sending follows the same
            // path as a user tap.
            s.tvSend.performClick()
            Unit
        }
        7 -> {
            val s = receiver as NewsDb_Impl
            NewsDb_Impl.VERSION
            // Returns a new FavorNewsDaoImpl over the database passed in as receiver.
            FavorNewsDaoImpl(s)
        }
        8 -> {
            val s = receiver as CommentListBottomDialog
            // The three dialog values must be a number, a number and a Boolean, or a cast throws.
            // The title becomes the object type, the header becomes the news id, and the footer
            // decides whether the soft keyboard is shown.
            val n = (s.sheetTitle as Any as Number).toInt()
            val n2 = (s.sheetHeader as Any as Number).toLong()
            val b = s.sheetFooter as Any as Boolean
            CommentListFragment().apply {
                val bundle = Bundle()
                bundle.putLong("extra_key_news_id", n2)
                bundle.putInt("extra_key_news_obj_type", n)
                bundle.putBoolean("extra_key_show_soft_keyboard", b)
                arguments = bundle
                // Title updates from the fragment are forwarded to ActionHandler case 20 with this
                // dialog as its receiver.
                titleUpdater = { ActionHandler(s, 20)(it) }
            }
        }
        9 -> {
            val s = receiver as RateDialogFragment
            // Builds one unstarted AnimatorSet per star view, scaling X and Y together through 0,
            // 0.55, 1.1 and 1 over 500 ms. The 1.1 step overshoots before settling. The list is
            // returned to the caller, and it is empty when there are no stars.
            val list = s.starViews.value as ArrayList<ImageView>
            val list2 = ArrayList<Any?>()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                list2.add(AnimatorSet().apply {
                    playTogether(ObjectAnimator.ofFloat(next as View, View.SCALE_X, *floatArrayOf(0f, 0.55f, 1.1f, 1f)).apply {
                        setDuration(500L)
                        setInterpolator(LinearInterpolator())
                        Unit
                    }, ObjectAnimator.ofFloat(next as View, View.SCALE_Y, *floatArrayOf(0f, 0.55f, 1.1f, 1f)).apply {
                        setDuration(500L)
                        setInterpolator(LinearInterpolator())
                    })
                })
            }
            list2
        }
        10 -> {
            val s = receiver as WeatherWarningPushActivity
            WeatherWarningPushActivity.NO_VALUE
            // Inflates the layout without a parent and looks up each required child by ID. The
            // first missing child throws NullPointerException naming its resource, so no partial
            // binding is returned.
            val inflate = s.getLayoutInflater().inflate(LayoutRes.activity_weather_warning_push, null, false)
            val view = ViewBindings.findChildViewById<ShapeableImageView>(inflate, ResourceIds.iv_close)
            val view2: ShapeableImageView = view ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.iv_close)}")

            val view3 = ViewBindings.findChildViewById<ShapeableImageView>(inflate, ResourceIds.iv_related_news)
            val view4: ShapeableImageView = view3 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.iv_related_news)}")

            val view5 = ViewBindings.findChildViewById<LinearLayout>(inflate, ResourceIds.ll_content)
            val linearLayout: LinearLayout = view5 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.ll_content)}")

            val view6 = ViewBindings.findChildViewById<LinearLayout>(inflate, ResourceIds.ll_related_news)
            val linearLayout2: LinearLayout = view6 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.ll_related_news)}")

            val view7 = ViewBindings.findChildViewById<LinearLayout>(inflate, ResourceIds.ll_warning)
            val linearLayout3: LinearLayout = view7 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.ll_warning)}")

            // The root must itself be a LinearLayout. It is passed to ArticleInfoBinding twice, as
            // the root and again as a layout field.
            val linearLayout4 = inflate as LinearLayout
            val view8 = ViewBindings.findChildViewById<TextView>(inflate, ResourceIds.tv_location)
            val textView: TextView = view8 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.tv_location)}")

            val view9 = ViewBindings.findChildViewById<AppCompatTextView>(inflate, ResourceIds.tv_related_news_title)
            val appCompatTextView: AppCompatTextView = view9 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.tv_related_news_title)}")

            val view10 = ViewBindings.findChildViewById<TextView>(inflate, ResourceIds.tv_time)
            val textView2: TextView = view10 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.tv_time)}")

            val view11 = ViewBindings.findChildViewById<TextView>(inflate, ResourceIds.tv_tip)
            val textView3: TextView = view11 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.tv_tip)}")

            val view12 = ViewBindings.findChildViewById<TextView>(inflate, ResourceIds.tv_warning)
            val textView4: TextView = view12 ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(ResourceIds.tv_warning)}")

            ArticleInfoBinding(linearLayout4, view2, view4, linearLayout, linearLayout2, linearLayout3, linearLayout4, textView, appCompatTextView, textView2, textView3, textView4)
        }
        11 -> {
            val s = receiver as AdStripHolder
            // Destroys the current ad, if any, and clears the reference so it is not used again. A
            // holder without an ad is only set to null.
            s.ad?.destroy()
            s.ad = null
            Unit
        }
        else -> {
            val s = receiver as NewsNotificationCategorySettingsActivity
            NewsNotificationCategorySettingsActivity.DEFAULT_MODE
            // Returns a new inner CategoryAdapter tied to this activity instance.
            s.CategoryAdapter()
        }
    }
}
