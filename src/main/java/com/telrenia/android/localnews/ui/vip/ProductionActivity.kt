/*
 * Shows a subscription page in a dialog-style activity that hosts ProductFragment. Navigator opens
 * it with a "from" extra naming the source. initViews stores that source in BillingClientWrapper
 * and reports it to analytics, keeps the card below the status bar, closes the page when the card
 * is tapped and preloads reward ads. The overridden finish then plays the slide-out animation on
 * every close.
 */
package com.telrenia.android.localnews.ui.vip

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import ads3.AdManager
import billing.BillingClientWrapper
import app.ui.binding.MaterialCardBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.dialog.BlockAdsDialogFragment
import com.tencent.mmkv.MMKV
import app.news.view.BaseDialogActivity
import transition.Act
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener

class ProductionActivity : BaseDialogActivity<MaterialCardBinding>() {

    companion object {
        /**
         * NO_VALUE below is an alias of this zero, so changing it changes both.
         */
        const val DEFAULT_FLAG = 0

        // The settings listeners (Java) read the same value under this name.
        const val NO_VALUE = DEFAULT_FLAG
    }

    object Navigator {
        @JvmStatic
        fun start(context: Context, from: String) {
            // If the animated start throws anything, the catch starts the same intent again
            // without options, so the page still opens.
            try {
                // Below Android 10 the page opens with the default transition. From Android 10 on
                // it slides in with translate_in_activity, and the 0 exit resource gives the
                // calling screen no animation.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val intent = Intent(context, ProductionActivity::class.java)
                    intent.putExtra("from", from)
                    context.startActivity(intent)
                } else {
                    val options =
                        ActivityOptions.makeCustomAnimation(
                            context,
                            R.anim.translate_in_activity,
                            0
                        )
                    val intent = Intent(context, ProductionActivity::class.java)
                    intent.putExtra("from", from)
                    context.startActivity(intent, options.toBundle())
                }
            } catch (t: Throwable) {
                val intent = Intent(context, ProductionActivity::class.java)
                intent.putExtra("from", from)
                context.startActivity(intent)
            }
        }

        /**
         * Acts only when MMKV's b returns false for mmkv_guide_product. If no reward has
         * succeeded, it calls r with true on that key, clears openVipOnDismiss and opens the page
         * with source "Inters". Otherwise it only sets openVipOnDismiss to true instead of opening
         * the page.
         */
        fun showGuideOnce(context: Context) {
            // A read that throws counts as false, so the guide branch still runs.
            val show = try {
                MMKV.defaultMMKV().b("mmkv_guide_product", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            val show2 = BlockAdsDialogFragment.rewardSucceeded
            if (!show) {
                if (!show2) {
                    try {
                        MMKV.defaultMMKV().r("mmkv_guide_product", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    BlockAdsDialogFragment.openVipOnDismiss = false

                    start(context, "Inters")
                } else {
                    BlockAdsDialogFragment.openVipOnDismiss = true
                }
            }
        }
    }

    /**
     * A new instance comes with each activity instance, but it is added only when no fragment
     * tagged ProductFragment exists. After recreation the restored fragment stays on screen, not
     * this field.
     */
    val productFragment = ProductFragment()

    override fun isCommentPage() = true

    override fun hasToolbar() = false

    override fun createBinding(root: ViewGroup?) =
        MaterialCardBinding.inflate(layoutInflater, root, false)

    override fun initViews() {
        // A missing extra becomes an empty string, which is still stored and reported as the
        // source.
        val from = intent?.getStringExtra("from") ?: ""
        BillingClientWrapper.source = from
        AnalyticsReporter.reportEventWithParams("SubscribePage_Show", "From", from)
        setLightStatusBar(true)
        getBinding<MaterialCardBinding>().run {
            // On each insets dispatch the card's top margin becomes the status bar height. The
            // insets are returned unconsumed, so they still reach the children.
            ViewCompat.setOnApplyWindowInsetsListener(card) { view, insets ->
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = statusBars.top }
                insets
            }
            // The close event is logged after finish with the same source that was captured when
            // the page opened.
            card.setDebouncedClickListener {
                finish()
                AnalyticsReporter.reportEventWithParams("SubscribePage_Close", "From", from)
            }
            if (supportFragmentManager.findFragmentByTag("ProductFragment") == null) supportFragmentManager.beginTransaction().run {
                add(R.id.container, productFragment, "ProductFragment")
                commit()
            }
            setImmersiveMode(this@ProductionActivity)
        }
        AdManager.preloadRewardAds()

    }

    override fun initData() {
        getBinding<MaterialCardBinding>().card.postDelayed({

        }, 1500)
    }

    /**
     * Any close, including the card tap, slides out with translate_out_activity. Android 14 and
     * later go through Act.overrideTransitionOut, and older versions use overridePendingTransition
     * with no enter animation. Errors are only printed, since the activity is already finishing.
     */
    override fun finish() {
        super.finish()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Act.overrideTransitionOut(this, R.anim.translate_out_activity)
            } else {
                overridePendingTransition(0, R.anim.translate_out_activity)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
