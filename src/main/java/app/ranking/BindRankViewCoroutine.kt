/*
 * Switches the screen from the empty state to the ranking list, then rebuilds the adapter data
 * from a rank response. The grouping runs on Dispatchers.Default. The adapter and the current
 * user's row are then filled on the caller's context once that work returns.
 */
package app.ranking

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.resource.StringRes
import app.ranking.RankingListAdapter.RankingItem
import com.android.billingclient.api.AvatarPalette
import com.telrenia.android.localnews.network.rsp.ActivityInfoResp
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindRankViewCoroutine(
    private val activity: HistoryTaskRankingListActivity,
    private val resp: ActivityInfoResp
) {
    suspend fun run() {
        activity.emptyView.value.isGone = true
        activity.binding.listView.isVisible = true
        activity.binding.llMe.isVisible = true
        val topList = ArrayList<ActivityInfoResp.Rank>()
        val resultList = mutableListOf<RankingItem>()
        // Items are gathered into local lists first, so the adapter is only touched after the
        // background block finishes.
        withContext(Dispatchers.Default) {
            val rankList = mutableListOf<RankingItem>()
            // The first three ranks form the top item, the rest become plain rows
            resp.rankList.orEmpty().forEachIndexed { index, item ->
                if (item != null) {
                    // The index counts null entries too. For [a, null, b, c], the top item holds
                    // [a, b] and c becomes a plain row.
                    if (index < 3) {
                        topList.add(item)
                    } else {
                        rankList.add(RankingItem.NorItem(item))
                    }
                }
            }
            // A TopItem is always put first, even with an empty rank list, which gives a single
            // TopItem holding no ranks.
            rankList.add(0, RankingItem.TopItem(topList))
            resultList.addAll(rankList)
        }

        activity.adapter.run {
            items.clear()
            items.addAll(resultList)
            notifyDataSetChanged()
        }
        resp.userActivity?.run {
            with(activity.binding) {
                // A rank of 0 or less means the user is unranked and is shown as "-".
                val s = if (rank > 0) "$rank" else "-"
                rankText.text = s
                avatar.loadAvatar(
                    AvatarPalette.background(userId),
                    userPhoto,
                    21f,
                    userName
                )
                nickname.text = userName
                city.text = cityShow
                readCount.text = activity.getString(StringRes.App_EventList_NewNum, this@run.readCount.toString())
                // The award card is shown only when isAward() is true; otherwise it is hidden and
                // takes no space.
                if (isAward()) {
                    awardCard.root.isVisible = true
                    awardCard.run {
                        iconCard.setImageResource(getAwardTypeImgRes())
                        valueText.text = getAwardStr()
                    }

                } else {
                    awardCard.root.isGone = true
                }
            }
        }
    }
}
