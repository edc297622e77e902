/*
 * Fills the current-task ranking screen from a response. It first splits the ranks into one top
 * item and normal items on the IO dispatcher, then sets the update text, restarts the countdown,
 * refreshes the adapter and binds the user's own row. The countdown job is shared activity state,
 * so each call replaces the previous timer; loadData launches this after it stores the response.
 */
package app.ranking

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.resource.StringRes
import app.ui.binding.CardValueBinding
import com.android.billingclient.api.AvatarPalette
import com.telrenia.android.localnews.network.rsp.ActivityInfoResp
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CurrentTaskRankingListActivity.bindView(rsp: ActivityInfoResp) {
    // The first three ranks go to the top item, the rest become normal items
    val list = withContext(Dispatchers.IO) {
        val result = ArrayList<RankingListAdapter.RankingItem>()
        val headList = ArrayList<ActivityInfoResp.Rank>()
        val rankings = rsp.rankList
        if (rankings != null) {
            for ((index, rank) in rankings.withIndex()) {
                if (rank == null) continue
                // The index counts null entries too, so a null at position 1 leaves only two ranks
                // in the head list. With five entries, positions 0 to 2 go to the head and 3 to 4
                // become NorItems.
                if (index < 3) {
                    headList.add(rank)
                } else {
                    result.add(RankingListAdapter.RankingItem.NorItem(rank))
                }
            }
        }
        // The top item is always first in the list, even when rankList is null and the head list
        // is empty.
        result.add(0, RankingListAdapter.RankingItem.TopItem(headList))
        result
    }

    val binding = this.binding

    binding.tvDuration.text = getString(StringRes.App_EventList_Update, rsp.activityInfo?.timezone)
    // remainingTime is multiplied by 1000, so 90 becomes 90000 ms; a missing value gives 0.
    remainingMillis = (rsp.activityInfo?.remainingTime ?: 0L) * 1000L
    // Cancelling first keeps repeated binds from running two countdowns against the same
    // remainingMillis.
    countdownJob?.cancel()
    countdownJob = lifecycleScope.launch {
        countDown()
    }

    this.rankingAdapter.run {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    val userActivity = rsp.userActivity
    if (userActivity != null) {
        // A rank of zero or below is shown as a dash.
        binding.tvMeRank.text = if (userActivity.rank > 0) userActivity.rank.toString() else "-"

        binding.avMe.loadAvatar(
            AvatarPalette.background(userActivity.userId),
            userActivity.userPhoto,
            21f,
            userActivity.userName
        )
        binding.tvMeName.setText(userActivity.userName)
        binding.tvMeLocation.setText(userActivity.cityShow)
        binding.tvMeCount.setText(
            getString(StringRes.App_EventList_NewNum, userActivity.readCount.toString())
        )

        val awardText = binding.tvMeTip
        val readCard = binding.cardRead
        // The award card's icon and value, as the ranking rows bind theirs.
        val awardCard = CardValueBinding.bind(binding.cardAmazon.root)
        // Exactly one of the award card and the read card is visible, and the tip text is chosen
        // to match whichever one is shown.
        if (userActivity.isAward()) {
            awardCard.root.setVisibility(View.VISIBLE)
            readCard.setVisibility(View.GONE)
            awardCard.iconCard.setImageResource(userActivity.getAwardTypeImgRes())
            awardCard.valueText.setText(userActivity.getAwardStr())
            awardText.text = getString(
                StringRes.App_EventIcon_MeTip1,
                userActivity.getAwardContent(this)
            )
        } else {
            awardCard.root.setVisibility(View.GONE)
            readCard.setVisibility(View.VISIBLE)
            awardText.setText(StringRes.App_EventIcon_MeTip2)
        }
    }
}
