/*
 * Routes ad events to one of three hosts, picked by the type each method casts [wrapped] to: a
 * Context for reading an OAID from a content provider, a NewGuideLocationActivity whose
 * mainLaunchPending flag the show and state callbacks raise, and an ActualAdRewarded that each
 * single-letter k_2 override forwards to. SupplementInsertTask checks that flag before calling
 * openMainActivity. Calling a method whose cast does not match the wrapped object throws
 * ClassCastException. The reward, click and prepare callbacks do nothing.
 */
package app.splash

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import ads3.AdManager
import ads3.NativeAdCallback
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.jalvator.ads.optActualAd.ad.ActualAdRewarded
import com.jalvator.ads.optActualAd.impl.k_2
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import com.tradplus.ads.base.util.PrivacyDataInfo
import revenue.AdPaidRecord

/**
 * Forwards callbacks to [wrapped], whose type depends on the callback in use.
 *
 * Left out, as in the other merged classes: the library-copied value supplier (get: a
 * ContextHolder's context), over a type that exists nowhere here and that no app code builds this
 * class for.
 */
class AdCallbackAdapter(
    val wrapped: Any,
) :
    NativeAdCallback,
    k_2 {

    /**
     * Returns an empty string when building the URI or reading the OS version throws, when the
     * provider call throws, when the reply is null, or when the reply's code is not 0. With code 0
     * it returns the id entry, which can itself be null.
     */
    fun getOaid(): String? {
        val oaidUri: Uri
        val osVersion: Int
        try {
            oaidUri = Uri.parse("content://cn.nubia.identity/identity")
            osVersion = PrivacyDataInfo.getInstance().getOSVersion()
        } catch (t: Throwable) {
            t.printStackTrace()
            return ""
        }
        val context: Context = wrapped as Context
        return try {
            val call: Bundle?
            if (osVersion > 17) {
                // Above version 17 a client is acquired and closed explicitly; otherwise the
                // resolver calls the provider directly. A null client throws on call and ends in
                // the catch.
                val client = context.contentResolver.acquireContentProviderClient(oaidUri)
                call = client.call("getOAID", null, null)
                // The version is read again here: from Android N onward close() is used, and below
                // it release().
                if (PrivacyDataInfo.getInstance().getOSVersion() >= Build.VERSION_CODES.N) {
                    client.close()
                } else {
                    client.release()
                }
            } else {
                call = context.contentResolver.call(oaidUri, "getOAID", null, null)
            }
            if ((call?.getInt("code", -1) ?: -1) == 0) {
                call?.getString("id")
            } else ""
        } catch (t: Throwable) {
            t.printStackTrace()
            ""
        }
    }

    override fun onAdReward(info: OptAdInfo?, type: Int) {
    }

    /**
     * Hands the current time in whole seconds (12_345_678 ms gives 12_345) to MMKV.l().p under the
     * open-ad key, swallowing any Exception. Only after that is mainLaunchPending set.
     */
    override fun onAdStateChanged(reward: Boolean) {
        (System.currentTimeMillis() / 1000).run {
            try {
                MMKV.l().p(this, "key_ad_open_ad_show_last_time")
            } catch (e: Exception) {
                e.toString()
            }
            DateFormat.format("hh:mm:ss", this * 1000).toString()
        }
        (wrapped as NewGuideLocationActivity).mainLaunchPending = true
    }

    override fun onAdClick(value: Double, type: Int) {
    }

    /**
     * The flag is raised first here, so it is set even if the time handling below throws something
     * that is not an Exception.
     */
    override fun onAdShow(info: OptAdInfo?) {
        (wrapped as NewGuideLocationActivity).mainLaunchPending = true
        (System.currentTimeMillis() / 1000).apply {
            try {
                MMKV.l().p(this, "key_ad_open_ad_show_last_time")
            } catch (e: Exception) {
                e.toString()
            }
            AdManager.getPlatformName(info?.platformId ?: 0)
            DateFormat.format("hh:mm:ss", this * 1000).toString()
        }
    }

    override fun onAdPrepare() {
    }

    override fun A(code: Int) {
        (wrapped as ActualAdRewarded).l(code)
    }

    override fun B(record: AdPaidRecord?) {
        (wrapped as ActualAdRewarded).z(record)
    }

    override fun C(code: Int, subCode: Int, msg: String?) {
        (wrapped as ActualAdRewarded).g(code, subCode, msg)
    }

    override fun G() {
        (wrapped as ActualAdRewarded).k()
    }

    override fun I() {
        (wrapped as ActualAdRewarded).s()
    }

    override fun a() {
        (wrapped as ActualAdRewarded).i()
    }

    override fun b(value: Double) {
        (wrapped as ActualAdRewarded).m(value)
    }

    override fun c(value: Double) {
        (wrapped as ActualAdRewarded).o(value)
    }

    override fun d() {
        (wrapped as ActualAdRewarded).n()
    }

    /**
     * The report call is skipped when a is null, but w is still called; k below follows the same
     * order with v.
     */
    override fun i(code: Int, subCode: Int) {
        (wrapped as ActualAdRewarded).apply {
            a?.report(g, code, this)
            w(code, subCode)
        }
    }

    override fun j() {
        (wrapped as ActualAdRewarded).apply {
            r()
            destroy()
        }
    }

    override fun k(code: Int) {
        (wrapped as ActualAdRewarded).apply {
            a?.report(g, code, this)
            v(code)
        }
    }

    override fun l(code: Int) {
        (wrapped as ActualAdRewarded).q(code)
    }

    override fun m(record: AdPaidRecord?) {
        (wrapped as ActualAdRewarded).j(record)
    }

    override fun n() {
        (wrapped as ActualAdRewarded).B()
    }

    override fun r() {
        (wrapped as ActualAdRewarded).p()
    }

    override fun t(code: Int, subCode: Int, msg: String?) {
        (wrapped as ActualAdRewarded).x(code, subCode, msg)
    }

    override fun v(code: Int) {
        (wrapped as ActualAdRewarded).t(code)
    }

    override fun y(value: Double) {
        (wrapped as ActualAdRewarded).u(value)
    }
}
