/*
 * Shows the coupon screen: start launches it, and init puts a CouponFragment into the root view.
 * It then checks MMKV for a stored force-update entry and opens an UpdateDialog when that entry
 * parses.
 */
package com.telrenia.android.localnews.ui.home.coupon

import activitybase.BaseActivity
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ActivityCouponBinding
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import dialog.UpdateDialog
import json.JsonHelper as GsonHelper
import java.util.Objects

class CouponActivity : BaseActivity<ActivityCouponBinding>() {

    companion object {
        fun start(activity: Activity?) {
            val intent = Intent(activity, CouponActivity::class.java)
            activity?.startActivity(intent)
        }
    }

    override fun createBinding(group: ViewGroup?): ActivityCouponBinding {
        val view = layoutInflater.inflate(R.layout.activity_coupon, group, false)
        Objects.requireNonNull(view, "rootView")
        return ActivityCouponBinding(view as ConstraintLayout)
    }

    override fun isOptionEnabled(): Boolean {
        return false
    }

    override fun init() {
        // GUESS: the tree holds no body for this; only its call site. activity_coupon is the
        // screen's frame, and CouponFragment (the consume categories' pager) its content.
        binding.root.id = R.id.fl_content
        // On recreation the fragment manager restores the earlier fragment, so this check keeps a
        // second one from being added.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            // commitNow attaches the fragment at once, before the update dialog below is shown.
            supportFragmentManager.beginTransaction().add(R.id.fl_content, CouponFragment()).commitNow()
        }
        var updateBean: UpdateVersion? = null
        try {
            var s = ""
            // The inner catch lets a failed MMKV read fall through to the parse instead of
            // skipping it.
            try {
                val mmkv = MMKV.defaultMMKV()
                s = mmkv?.decodeString("key_force_update_version") ?: ""
            } catch (e: Exception) {
                e.toString()
            }
            updateBean =
                GsonHelper.getGson().fromJson(s, UpdateVersion::class.java)
        } catch (e: Exception) {
            e.toString()
        }

        if (updateBean != null) {
            val fragment =
                UpdateDialog.newInstance(updateBean)
            fragment.showDialog(supportFragmentManager)
        }
    }

    override fun initListeners() {

    }
}
