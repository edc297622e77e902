/*
 * Overwrites the stored search history with an empty list and publishes that same empty list to
 * keywords.
 */
package app.search

import app.util2.MmkvHelper

internal fun doClearSearchHistory(viewModel: SearchViewModel) {
  val _liveData = viewModel.keywords
  val tempList = arrayListOf<String>()
  MmkvHelper.putArray("key_cache_search_history_list", tempList)
  _liveData.setValue(tempList)
}
