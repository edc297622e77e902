/*
 * Shows a paged list of election discussion posts for one faction, chosen by an int extra on the
 * host activity's intent. initView turns that extra into a faction code and post type before the
 * base setup runs. onPrepare, loadMore and refreshData then all ask the shared
 * ElectionPostViewModel for posts with that same pair, and observeData hands each result to
 * loadDataCompleted.
 */
package com.telrenia.android.localnews.ui.election

import androidx.fragment.app.viewModels
import com.telrenia.android.localnews.model.election.ElectionNewType
import com.telrenia.android.localnews.ui.base.NewsListFragment
import ui.ElectionPostViewModel

class ElectionDiscussFactionFragment : NewsListFragment() {

    private val viewModel: ElectionPostViewModel by viewModels<ElectionPostViewModel>()

    private var electionNewType: Int = 0
    private var faction: String = ""

    override fun initView() {
        val intent = activity?.intent
        // The default 3 is used when the extra is absent; with no activity factionInt is null.
        // Both cases fall to the else branch, so any value other than 1 or 2 gives "NP".
        val factionInt = intent?.getIntExtra("intent_faction", 3)
        when (factionInt) {
            1 -> {
                faction = "RP"
                electionNewType = ElectionNewType.POST_DISCUSS_REPUBLIC.value
            }

            2 -> {
                faction = "DP"
                electionNewType = ElectionNewType.POST_DISCUSS_DEMOCRAT.value
            }

            else -> {
                // third party, also used when no faction was passed
                faction = "NP"
                electionNewType = ElectionNewType.POST_DISCUSS_THIRD_PARTY.value
            }
        }
        // The fields are assigned before the base setup runs, so every later load uses the chosen
        // faction.
        super.initView()
    }

    override fun onPrepare() {
        viewModel.loadElectionPost(faction, electionNewType)
    }

    override fun observeData() {
        viewModel.newsLiveData.observe(this) {
            loadDataCompleted(it)
        }
    }

    override fun loadMore() {
        viewModel.loadElectionPost(faction, electionNewType)
    }

    override fun refreshData() {
        // drop the running request and start again from the first page
        viewModel.loadJob?.cancel()
        viewModel.hasMore = true
        viewModel.token = ""
        viewModel.loadElectionPost(faction, electionNewType)
    }
}
