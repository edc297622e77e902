package app.notice

import com.telrenia.android.localnews.network.rsp.BlockMediaListRsp
import com.telrenia.android.localnews.network.rsp.BlockUserListRsp
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The block list's unblock filter, as the UnBlockUserEvent observer builds it (CardActionCallback
 * kind 6): only the unblocked user's row goes; other users and blocked media stay.
 */
@RunWith(RobolectricTestRunner::class)
class KindPredicateTest {

    private fun user(id: Long) = BlackListActivity.BlockedItem.UserItem(
        BlockUserListRsp(id, 0L, "u$id", null, null, null, 0L), 0L
    )

    @Test
    fun unblockRemovesOnlyThatUsersRow() {
        val media = BlackListActivity.BlockedItem.MediaItem(BlockMediaListRsp(7, "m", null, null, 0L), 0L)
        val items = mutableListOf(user(7L), user(8L), media)

        val removed = items.removeIf(KindPredicate(3, NewsTaskFunction(7L, 4)))

        assertEquals(true, removed)
        assertEquals(listOf(user(8L), media), items)
    }
}
