/*
 * Shows consume categories as a ViewPager2 with one tab per category. initViews restores the
 * category list from MMKV, where a count under key_consume_category_array_index says how many
 * indexed JSON entries to read. Any failure in that read is reported to Crashlytics with user
 * data, and the cached entries are removed. The adapter and a TabLayoutMediator are then attached
 * and the last selected page is restored from currentPage, which page changes keep updated while
 * logging a show event.
 */
package com.telrenia.android.localnews.ui.home.coupon

import android.text.TextUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentConsumeBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import app.util2.EventLogger as EventReporter
import viewutils.ViewHelper
import consume.BackClickListener
import consume.ConsumeHelper
import consume.ConsumePagerAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import fragmentbase.BaseFragment
import json.JsonHelper as GsonHelper
import session.UserSession

class CouponFragment : BaseFragment<FragmentConsumeBinding>() {

    private val consumeHelper = ConsumeHelper()
    /**
     * Kept so onDestroyView can detach it; initViews makes a new one each time it runs.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Tab labels index into this list; it is only replaced when the restore yields at least one
     * entry, and otherwise keeps its earlier contents.
     */
    val categories = mutableListOf<ConsumeCategory>()
    /**
     * A plain field, so it outlives the view and puts a rebuilt view back on the page last
     * selected.
     */
    private var currentPage: Int = DEFAULT_TAB_INDEX

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun createBinding(): FragmentConsumeBinding {
        // Each required child is looked up in order, app bar first, and the first missing one ends
        // the chain.
        val view = layoutInflater.inflate(R.layout.fragment_consume, null, false)
        // The id checked last is the one reported when a required child is missing
        var missingId = R.id.app_bar_layout
        val appBarLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.app_bar_layout)
        if (appBarLayout != null) {
            missingId = R.id.empty_containt
            val emptyContaint = ViewBindings.findChildViewById<FrameLayout>(view, R.id.empty_containt)
            if (emptyContaint != null) {
                missingId = R.id.pager
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
                if (pager != null) {
                    missingId = R.id.tab_layout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                    if (tabLayout != null) {
                        missingId = R.id.tv_back
                        val tvBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_back)
                        if (tvBack != null) {
                            // Reached only when all five children are found; if the pager is
                            // missing, missingId is R.id.pager at the throw and its resource name
                            // goes into the message.
                            return FragmentConsumeBinding(view as ConstraintLayout, appBarLayout, emptyContaint, pager, tabLayout, tvBack)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        binding?.run {
            ViewHelper.setupPager(pager)

            val list = ArrayList<ConsumeCategory>()
            // Declared outside the try so the catch can report the last value read.
            var tempValue = ""
            // Restores the cached category array; on failure the error is reported and the cache cleared
            try {
                val size = try {
                    MMKV.defaultMMKV()?.decodeInt("key_consume_category_array_index") ?: 0
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                // A count of 3 reads key_consume_category0 to key_consume_category2; a count of 0
                // reads nothing, and empty values are skipped.
                for (i in 0 until size) {
                    val key = "key_consume_category$i"
                    tempValue = try {
                        MMKV.defaultMMKV()?.decodeString(key) ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    if (!TextUtils.isEmpty(tempValue)) {
                        val gson = GsonHelper.getGson()
                        // A bad entry throws out of the loop, but entries parsed before it stay in
                        // list; if entry 1 of 3 fails, entry 0 alone replaces categories below
                        // while the cache is wiped.
                        list.add(gson.fromJson(tempValue, object : TypeToken<ConsumeCategory>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                try {
                    val reporter = CrashReporter.getInstance()
                    var user = UserSession.cachedUser
                    // Loads the user from the stored auth model and caches it in UserSession, so
                    // later reads of cachedUser see it too.
                    if (user == null) {
                        val model = try {
                            val json = try {
                                MMKV.defaultMMKV()?.decodeString("key_auth_model")
                            } catch (ex: Exception) {
                                ex.toString()
                                null
                            } ?: ""
                            GsonHelper.getGson().fromJson(json, AuthModel::class.java)
                        } catch (ex: Exception) {
                            ex.toString()
                            null
                        }
                        UserSession.cachedUser = model?.user
                        user = UserSession.cachedUser
                    }
                    // Custom keys are set before recordException so they go with this report.
                    reporter.setCustomKey("User", user?.toString() ?: "")
                    CrashReporter.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key key_consume_category, tempValue $tempValue, class ${ConsumeCategory::class}"
                    )
                    CrashReporter.getInstance().recordException(e)
                    val mmkv = MMKV.defaultMMKV()
                    val size = try {
                        MMKV.defaultMMKV()?.decodeInt("key_consume_category_array_index") ?: 0
                    } catch (ex: Exception) {
                        ex.toString()
                        0
                    }
                    // Removes each indexed entry and then the count, so the next restore reads
                    // nothing.
                    for (i in 0 until size) {
                        mmkv?.removeValueForKey("key_consume_category$i")
                    }
                    mmkv?.removeValueForKey("key_consume_category_array_index")
                } catch (ex: Exception) {
                    ex.toString()
                }
            }

            if (list.isNotEmpty()) {
                categories.clear()
                categories.addAll(list)
            }
            binding?.run {
                val pagerAdapter =
                    ConsumePagerAdapter(
                        this@CouponFragment,
                        childFragmentManager,
                        viewLifecycleOwner.lifecycle
                    )
                // The adapter must be set before attach, since TabLayoutMediator throws when the
                // ViewPager2 has no adapter.
                pager.setAdapter(pagerAdapter)
                tabLayoutMediator =
                    TabLayoutMediator(
                        tabLayout,
                        pager
                    ) { tab, position ->
                        tab.text = categories[position].name
                    }
                tabLayoutMediator?.attach()
                pager.setCurrentItem(currentPage, false)
            }

            pager.apply {
                // Keeps one page built on each side of the visible one.
                this.offscreenPageLimit = 1
                this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        currentPage = position
                        // runCatching keeps a position past the end of categories from crashing; a
                        // category named Deals logs Home_Deals_Show.
                        kotlin.runCatching {
                            EventReporter.logEvent("Home_${categories[position].name}_Show")
                        }
                    }
                })
            }
        }
    }

    override fun initListeners() {
        binding?.apply {
            tvBack?.setOnClickListener(BackClickListener(this@CouponFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops the tab layout following the pager before the view goes away.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // Clears the adapter so the pager no longer holds it once the view is gone.
        binding?.pager?.setAdapter(null)
    }
}
