/*
 * Shows the news categories as a checklist and, when the screen pauses after a change, reports and
 * saves the selection. initViews requests categories and registers three observers: the category
 * list builds the adapter with the stored preferences, while the save result and the saving flag
 * drive the progress dialog, toast and finish. onPause reads the public lists and map, treating
 * the list stored under topCategory as the current selection. It sends follow, unfollow and
 * preference events, may record newly added ids, marks the boot guide done, and only then saves
 * the ids.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.api.UserManager
import app.settings2.PreferenceViewModel
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import adapter.PreferenceCheckAdapter
import app.ui.binding.ListBinding2
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.event.FollowCategoryEvent
import com.telrenia.android.localnews.network.event.PreferenceEvent
import com.telrenia.android.localnews.network.rsp.CategoryName
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.tencent.mmkv.MMKV
import app.news.view.BaseDialogActivity
import app.callbacks2.ActionLambda3
import app.dialog.ViewActionHandler
import app.util2.showToast
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment

class PreferenceSettingsActivity : BaseDialogActivity<ListBinding2>() {
  private val viewModel by viewModels<PreferenceViewModel>()
  var selectedCategories: ArrayList<NewsCategory> = arrayListOf()
  /**
   * Every category known to the screen; onPause reports ids found here but not in the selection as
   * unfollowed.
   */
  val allCategories: ArrayList<NewsCategory> = arrayListOf()
  val categoriesByTop = HashMap<NewsTopCategory, ArrayList<NewsCategory>>()
  var adapter: PreferenceCheckAdapter? = null
  /**
   * onPause treats entries here with isCheck set as chosen before this visit.
   */
  var originPreferences: ArrayList<NewsCategory> = arrayListOf()
  /**
   * Key under which categoriesByTop holds the current selection; onPause looks up this same
   * instance.
   */
  val topCategory = NewsTopCategory(-1, arrayListOf(), 1000000)
  /**
   * onPause reports and saves only when this is true.
   */
  var changed = false

  /**
   * Inflates without attaching; a missing content_list throws with its resource name, and the root
   * must be a ConstraintLayout for the cast.
   */
  override fun createBinding(container: ViewGroup?): ListBinding2 {
    val view = layoutInflater.inflate(R.layout.activity_preference_settings, container, false)
    val id = R.id.content_list
    val contentList = ViewBindings.findChildViewById<RecyclerView>(view, id)
        ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    return ListBinding2(view as ConstraintLayout, contentList)
  }

  override fun initViews() {
    val from = intent.getStringExtra("KEY_FROM") ?: ""
    AnalyticsReporter.reportEventWithParams(
        "NewsPreference_Show",
        "From",
        from
    )
    val title = getString(R.string.App_Interest_Select)
    setToolbarTitle(title)
    toolbarBinding.actionRightMainMenu.visibility = View.GONE
    // Requested before the observers are added; LiveData hands its latest value to an observer
    // when it becomes active, so an early result still arrives.
    viewModel.requestCategories()
    val preferences = UserManager.getPreferenceCategoryList()
    preferences?.toString()
    (binding as ListBinding2).recyclerView.layoutManager =
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    // The categories are grouped under their cached top categories, the stored preferences
    // checked, and the adapter made (ActionLambda3's kind for this screen).
    viewModel.categoriesLiveData.observe(this, ActionLambda3(12, this, preferences))
    // The save's result: finish on success, a toast on failure (ViewActionHandler's last kind).
    viewModel.saveResultLiveData.observe(this) { ViewActionHandler(this, 16)(it) }
    // True shows the loading dialog; false is taken as a finished save, so it shows the success
    // toast and closes the screen.
    viewModel.savingLiveData.observe(this) { mutable ->
      if (mutable) {
        showProgressDialog()
      } else {
        showToast(getString(R.string.App_Settings_SavePreferenceSucc))
        finishAfterTransition()
      }
    }
  }

  override fun initData() {}

  /**
   * Created on first use, so every showProgressDialog call reuses one fragment.
   */
  private val loadingDialog by lazy { LoadingDialogFragment() }

  // GUESS: nothing in the tree defines showProgressDialog; the other settings screens show their
  // LoadingDialogFragment while they save.
  fun showProgressDialog() {
    loadingDialog.showDialog(supportFragmentManager)
  }

  override fun onPause() {
    super.onPause()
    if (changed) {
      categoriesByTop[topCategory]?.let { list ->
        list.map { it.id }.toString()
        // Report categories added to and removed from the current selection
        val followIds = list.map { it.id }
            .filter { it != 0 }
        val unFollowIds = allCategories.map { it.id }
            .filter { it != 0 }
        val nameList = followIds.filter { !unFollowIds.contains(it) }
        val unfollow = unFollowIds.filter { !followIds.contains(it) }
        FollowCategoryEvent.onEvent(nameList, "follow")
        FollowCategoryEvent.onEvent(unfollow, "unfollow")
        val larkFollowArray = list.map { it.name }
            .toMutableList()
        // A failing read counts as guide not done, so every selected name is reported.
        val bootGuideDone = try {
          MMKV.defaultMMKV().decodeBool("boot_guide_done", false)
        } catch (e: Exception) {
          e.toString()
          false
        }
        // After the first guide, only newly chosen categories are reported and remembered
        if (bootGuideDone) {
          val larkUnFollowArray = originPreferences
              .filter { it.isCheck }
              .map { it.name }
              .toMutableList()
          // Removal is by name: originally checked [A] and selection [A, D] leave [D].
          larkFollowArray.removeAll(larkUnFollowArray)
          // Matched by id; the array is written only when at least one category is new.
          val nameList =
              list.filterNot { cat -> originPreferences.any { it.isCheck && it.id == cat.id } }
          if (nameList.isNotEmpty()) {
            MmkvHelper.putArray("new_add_category", nameList.map { it.id }.toMutableList())
          }
        }
        PreferenceEvent.onPreferenceEvent(larkFollowArray)
        try {
          // Written after the events, so only the first changed pause reports the full selection.
          MMKV.defaultMMKV().encode("boot_guide_done", true)
        } catch (e: Exception) {
          e.toString()
        }
        viewModel.savePreferredCategories(list.map { it.id })
      }
    }
  }

  companion object {
    const val DEFAULT_CODE = 0
  }

}
