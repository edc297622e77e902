/*
 * Shows a report card that saves today's formatted date to MMKV when its view is set up. It uses
 * smaller text for four user languages and finishes the host activity when the card is tapped.
 */
package com.telrenia.android.localnews.ui.home.news

import android.util.TypedValue
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.tencent.mmkv.MMKV
import app.ui.binding.FragmentChargeCrimeReportBinding
import app.locale.LanguageManager
import app.util2.DateUtils
import app.util2.setDebouncedClickListener

class ChargeCrimeFragment : BaseBindingFragment<ViewBinding>() {
    override fun createBinding(): ViewBinding {
        return FragmentChargeCrimeReportBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val dateStr = DateUtils.formatDate(System.currentTimeMillis())
        // A storage failure is caught, so the text changes below still run.
        try {
            MMKV.defaultMMKV().q(
                "KEY_CRIME_REPORT_PUSH_SHOW_DATE",
                dateStr
            )
        } catch (e: Exception) {
            e.toString()
        }
        // For jp, kr, hi and id, the title and detail are set to 13sp and the detail to two lines;
        // other languages keep the layout's sizes.
        if (LanguageManager.getUserLanguage() == "jp"
            || LanguageManager.getUserLanguage() == "kr"
            || LanguageManager.getUserLanguage() == "hi"
            || LanguageManager.getUserLanguage() == "id"
        ) {
            (binding as FragmentChargeCrimeReportBinding?)?.apply {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                detailText.maxLines = 2
                detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
        }
    }

    override fun initData() {
        (binding as FragmentChargeCrimeReportBinding?)?.root?.setDebouncedClickListener {
            // This does nothing if the fragment is no longer attached to an activity.
            activity?.finish()
        }
    }
}
