/*
 * When the tags dialog closes, works out which area keywords changed follow state and sends the
 * changes to FollowCityRepository in one call. On a background coroutine, the dialog's two lists
 * are paired by id and split into follow and unfollow lists.
 */
package app.dialog

import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.dialog.NewsTagsDialogFragment
import app.event.Dismissible
import app.follow.FollowCityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 从 [NewsTagsDialogFragment] 中拆分的关闭回调处理
 */
class NewsTagsDismissListener(private val dialog: NewsTagsDialogFragment) : Dismissible {

    override fun dismiss() {
        // Each call makes a new scope, so the work is not cancelled along with the dialog and may
        // finish after the dialog is gone.
        CoroutineScope(Dispatchers.IO).launch {
            dialog.areaKeyWords.toString()
            dialog.selectedAreaKeyWords.toString()
            val followArr = arrayListOf<FollowCityListItem>()
            val unfollowArr = arrayListOf<FollowCityListItem>()
            // An entry counts only if areaKeyWords has the same id with a different follow flag.
            // For example, selected id 5 with follow false against area id 5 with follow true goes
            // into followArr, because area.follow picks the list. Duplicate selected ids add
            // duplicate items.
            dialog.selectedAreaKeyWords.forEach { selected: AreaKeyWord ->
                dialog.areaKeyWords.find { area ->
                    selected.id == area.id
                }?.also { area ->
                    if (selected.follow != area.follow) {
                        if (area.follow) {
                            followArr.add(
                                FollowCityListItem(
                                    area.id,
                                    area.name,
                                    area.names,
                                    System.currentTimeMillis()
                                )
                            )
                        } else {
                            unfollowArr.add(
                                FollowCityListItem(
                                    area.id,
                                    area.name,
                                    area.names,
                                    System.currentTimeMillis()
                                )
                            )
                        }
                    }
                }
            }
            followArr.toString()
            unfollowArr.toString()
            // When nothing changed, the repository call is skipped.
            if (followArr.isNotEmpty() || unfollowArr.isNotEmpty()) {
                FollowCityRepository.updateFollowList(followArr, unfollowArr)
            }
        }
    }
}
