/*
 * Shows one news category in a dialog-style screen. The category arrives as JSON in the intent, a
 * PreferenceFragment supplies the content, and the toolbar's right menu toggles whether the
 * category is followed. initViews parses the category, closes the screen if that fails, then adds
 * the fragment. initData reads the follow state off the main thread, shows the button and routes
 * taps to rightClick, which disables the button and starts the save. The button is enabled again
 * only when saveResultLiveData emits, after the state has been read anew.
 */
package com.telrenia.android.localnews.ui.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import app.ui.binding.ActivityPreferenceBinding
import initializers.ActivityInitializer
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings2.PreferenceViewModel
import app.json.getGson
import app.settings2.ChangeFollowCategoryJob
import app.util2.setDebouncedClickListener
import app.util2.showToastResource

class PreferenceActivity : BaseDialogActivity<ViewBinding>() {

    /**
     * Null until initViews parses the extra, and stays null if the extra is missing, empty or
     * unparsable.
     */
    var category: NewsCategory? = null
    val viewModel by viewModels<PreferenceViewModel>()
    val followStateCoroutine by lazy(ActivityInitializer(this, 10))

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_preference, parent, false)
            ?: throw NullPointerException("rootView")
        val layout = view as FrameLayout
        // The root FrameLayout is passed for both binding fields.
        return ActivityPreferenceBinding(layout, layout)
    }

    override fun initViews() {
        val stringExtra = intent.getStringExtra("ex_data_key_news_category")
        if (!stringExtra.isNullOrEmpty()) {
            // Parse errors are only printed; category then stays null and the check below closes
            // the screen.
            try {
                category = JsonUtils.fromJson(stringExtra, NewsCategory::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // finish() returns Unit, so also { return } always leaves initViews here when category is
        // null, skipping the title and fragment setup.
        category ?: finish().also { return }
        setToolbarTitle(category?.name ?: "")

        // Hidden until initData has read the follow state, so the button never shows with an
        // unknown selected state.
        toolbarBinding.actionRightMainMenu.isVisible = false

        try {
            val fragment =
                PreferenceFragment().also {
                    // The fragment gets the category re-serialised with Gson, plus a true flag
                    // under arg_from_activity.
                    it.arguments = Bundle().apply {
                        this.putString(
                            "arg_category",
                            getGson().toJson(category!!)
                        )
                        this.putBoolean("arg_from_activity", true)
                    }
                }

            // commitAllowingStateLoss lets the add go through even after state has been saved. Any
            // failure is printed, and the screen is left without content.
            supportFragmentManager.beginTransaction().add(
                R.id.main_content,
                fragment,
                PreferenceFragment::class.java.name
            ).commitAllowingStateLoss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The follow menu's tap (also the merged case ViewClickEventHandler kind 0): toggles and saves
     * the shown category's follow state.
     */
    suspend fun rightClick(v: View) {
        // The view is disabled on the main thread, which blocks repeat taps until the observer in
        // initData enables it again.
        withContext(Dispatchers.Main) {
            v.isEnabled = false
        }
        // With no category nothing is saved, and the button stays disabled.
        category?.let {
            // The job runs in the view model's scope, so it is not cancelled when the activity's
            // lifecycle scope ends.
            viewModel.viewModelScope.launch {
                ChangeFollowCategoryJob(viewModel, it).invoke()
            }
        }
    }

    override fun initData() {
        viewModel.saveResultLiveData.observe(
            this,
            Observer {
                // Each save result triggers a fresh read of the follow state rather than a flip of
                // the button. For example, a save that leaves the category followed shows
                // R.string.App_Add_Home and a selected button.
                lifecycleScope.launch {
                    val followed = withContext(Dispatchers.IO) {
                        PreferenceViewModel.isPreferredCategory(category)
                    }

                    withContext(Dispatchers.Main) {
                        showToastResource(if (followed) R.string.App_Add_Home else R.string.App_Remove_Home)
                        toolbarBinding.actionRightMainMenu.isSelected = followed
                        toolbarBinding.actionRightMainMenu.isEnabled = true
                    }
                }
            }
        )

        // Sets the initial state: reads the follow flag on IO, then on Main shows the button with
        // that selection and installs a debounced tap handler that runs rightClick in the
        // lifecycle scope.
        lifecycleScope.launch {
            val follow = withContext(Dispatchers.IO) {
                PreferenceViewModel.isPreferredCategory(category)
            }

            withContext(Dispatchers.Main) {
                toolbarBinding.actionRightMainMenu.isVisible = true
                toolbarBinding.actionRightMainMenu.isSelected = follow
                toolbarBinding.actionRightMainMenu.setDebouncedClickListener { v: View ->
                    lifecycleScope.launch { rightClick(v) }
                }
            }
        }
    }
}
