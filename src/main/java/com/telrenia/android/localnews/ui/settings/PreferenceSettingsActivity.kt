package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.UserManager
import app.settings2.PreferenceViewModel
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import adapter.PreferenceCheckAdapter
import app.ui.binding.ListBinding2
import com.google.gson.internal.h_2
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.event.FollowCategoryEvent
import com.telrenia.android.localnews.network.event.PreferenceEvent
import com.telrenia.android.localnews.network.rsp.CategoryName
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.tencent.mmkv.MMKV
import app.news.view.BaseDialogActivity

class PreferenceSettingsActivity : BaseDialogActivity<ListBinding2>() {
  private val viewModel by viewModels<PreferenceViewModel>()
  var selectedCategories: ArrayList<NewsCategory> = arrayListOf()
  val allCategories: ArrayList<NewsCategory> = arrayListOf()
  val categoriesByTop = HashMap<NewsTopCategory, ArrayList<NewsCategory>>()
  var adapter: PreferenceCheckAdapter? = null
  var originPreferences: ArrayList<NewsCategory> = arrayListOf()
  /**
   * Lookup key for the list that is shown and later saved; it is not the local topCategory built
   * for each group inside the observer.
   */
  val topCategory = NewsTopCategory(-1, arrayListOf(), 1000000)
  var changed = false

  override fun createBinding(container: ViewGroup?): ListBinding2 {
    val view = layoutInflater.inflate(R.layout.activity_preference_settings, container, false)
    val id = R.id.content_list
    val contentList = h_2.e(id, view) as RecyclerView?
        ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    return ListBinding2(view as ConstraintLayout, contentList)
  }

  override fun initViews() {
    // A missing extra is reported as an empty "From" value.
    val from = intent.getStringExtra("KEY_FROM") ?: ""
    AnalyticsReporter.reportEventWithParams(
        "NewsPreference_Show",
        "From",
        from
    )
    val title = getString(R.string.App_Interest_Select)
    setToolbarTitle(title)
    toolbarBinding.actionRightMainMenu.visibility = View.GONE
    viewModel.requestCategories()
    val preferences = UserManager.getPreferenceCategoryList()
    preferences?.toString()
    (binding as ListBinding2).recyclerView.layoutManager =
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    viewModel.categoriesLiveData.observe(
        this, { categoriesByTopList ->
      originPreferences = arrayListOf<NewsCategory>().apply {
        // Snapshot of the stored preferences taken each time categories arrive, compared against
        // in onPause to tell new picks from old ones.
        preferences?.let { addAll(it) }
      }
      // Both collections are rebuilt from scratch on every emission.
      categoriesByTop.clear()
      allCategories.clear()
      var order = 1
      // Only the first group is scanned: one default per top category, stopping once three are
      // collected.
      for (category in categoriesByTopList.first().value) {
        if (category.categories.any { it.defaultSelect }) {
          selectedCategories.add(category.categories.first { it.defaultSelect })
        }
        if (selectedCategories.size >= 3) {
          break
        }
      }
      categoriesByTopList
          .forEach { categoriesMap ->
            categoriesMap.value.filterNot { it.categories.isNullOrEmpty() }
                .forEach { ntc ->
                  val topCategory = NewsTopCategory(
                      ntc.id,
                      arrayListOf(CategoryName(lang = Language.LANG_EN, name = ntc.name)),
                      ntc.sort
                  )
                  val subCategories = mutableListOf<NewsCategory>()
                  ntc.categories.forEach {
                    // Order is one running counter across all groups, starting at 1.
                    it.order = order++
                    subCategories.add(it)
                    allCategories.add(it)
                  }
                  // Preselected categories not yet in allCategories are appended with the next
                  // order number.
                  selectedCategories.forEach { preselectedCategory ->
                    if (!allCategories.any { it.id == preselectedCategory.id }) {
                      preselectedCategory.order = order++
                      allCategories.add(preselectedCategory)
                    }
                  }
                  selectedCategories.forEach { preselectedCategory ->
                    subCategories.find { it.id == preselectedCategory.id }
                        ?.also { it.isCheck = true }
                  }
                  // Sorting by isCheck.not() is stable and puts checked items first, since false
                  // sorts before true.
                  categoriesByTop[topCategory] = ArrayList(
                      subCategories
                          .sortedBy {
                            it.isCheck
                                .not()
                          }
                          .let {
                            // Chunk size grows with the list size, e.g. 20 items give chunks of 4.
                            // Sizes over 1000 fall back to 3.
                            it.chunked(
                                when (it.size) {
                                  in 0..12    -> 3
                                  in 13..29   -> 4
                                  in 30..40   -> 5
                                  in 41..56   -> 6
                                  in 57..1000 -> 7
                                  else        -> 3
                                }
                            )
                          }
                          .let {
                            it.reversed().forEachIndexed { index, items ->
                              items.forEachIndexed { i, newsCategory ->
                                newsCategory.order = 200 - index * i
                              }
                            }
                            // Numbering the reversed list gives the first item the highest order,
                            // so the descending sort below keeps checked-first order. For example,
                            // [a,b,c] gives c=1, b=2, a=3, which sorts back to a,b,c.
                            it.flatten().reversed().forEachIndexed { index, category ->
                              category.order = index + 1
                            }
                            it.flatten().sortedByDescending { it.order }
                          }
                  )
                }
          }
      // Nothing is shown until an adapter has been assigned.
      categoriesByTop[topCategory]?.let { adapter?.submitList(it) }
    })
    // true means a save is in progress. false means it finished, so confirm it and close.
    viewModel.savingLiveData.observe(this) { mutable ->
      if (mutable) {
        showProgressDialog()
      } else {
        toast(getString(R.string.App_Settings_SavePreferenceSucc))
        finishAfterTransition()
      }
    }
  }

  override fun initData() {}

  override fun onPause() {
    super.onPause()
    if (changed) {
      categoriesByTop[topCategory]?.let { list ->
        list.map { it.id }.toString()
        // Report categories added to and removed from the current selection
        val followIds = list.map { it.id }
            .filter { it != 0 }
        // Id 0 is left out of both sides. Follows are shown ids absent from allCategories, and
        // unfollows are the reverse.
        val unFollowIds = allCategories.map { it.id }
            .filter { it != 0 }
        val nameList = followIds.filter { !unFollowIds.contains(it) }
        val unfollow = unFollowIds.filter { !followIds.contains(it) }
        FollowCategoryEvent.onEvent(nameList, "follow")
        FollowCategoryEvent.onEvent(unfollow, "unfollow")
        val larkFollowArray = list.map { it.name }
            .toMutableList()
        // A failed read counts as the guide not done, so the full name list is reported.
        val bootGuideDone = try {
          MMKV.defaultMMKV().decodeBool("boot_guide_done", false)
        } catch (e: Exception) {
          e.toString()
          false
        }
        // After the first guide, only newly chosen categories are reported and remembered
        if (bootGuideDone) {
          // Names that were already checked before are removed, so only new picks are reported.
          val larkUnFollowArray = originPreferences
              .filter { it.isCheck }
              .map { it.name }
              .toMutableList()
          larkFollowArray.removeAll(larkUnFollowArray)
          // Stored only when non-empty, so an earlier value under this key is kept otherwise.
          val nameList =
              list.filterNot { cat -> originPreferences.any { it.isCheck && it.id == cat.id } }
          if (nameList.isNotEmpty()) {
            MmkvHelper.putArray("new_add_category", nameList.map { it.id }.toMutableList())
          }
        }
        PreferenceEvent.onPreferenceEvent(larkFollowArray)
        try {
          // Set after reporting, so only the first pass reports every chosen name. A write failure
          // is ignored.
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
