package app.util2

import androidx.test.core.app.ApplicationProvider
import app.json.JsonUtils
import com.telrenia.android.localnews.model.News
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Blocked users and media are kept in BlockUserHelper's lists as the block-list loaders add them
 * (the lists outlive a test: the process keeps them) and news from them is left out: a post by its
 * author, other news by its media.
 */
@RunWith(RobolectricTestRunner::class)
class BlockedNewsTest {

    private fun news(json: String): News = JsonUtils.fromJson(json, News::class.java)!!

    @Test
    fun newsOfABlockedAuthorOrMediaIsBlocked() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        BlockUserHelper.clearBlockLists()
        BlockUserHelper.blockedUserIds.add(5L)
        BlockUserHelper.blockedMediaIds.add(9)

        assertTrue(BlockUserHelper.isNewsBlocked(news("""{"news_id":1,"obj_type":1,"media_id":9,"user_content":{"user_id":5}}""")))
        // A post is its author's: the media id does not count for it.
        assertFalse(BlockUserHelper.isNewsBlocked(news("""{"news_id":2,"obj_type":1,"media_id":9,"user_content":{"user_id":6}}""")))
        assertTrue(BlockUserHelper.isNewsBlocked(news("""{"news_id":3,"obj_type":0,"media_id":9}""")))
        assertFalse(BlockUserHelper.isNewsBlocked(news("""{"news_id":4,"obj_type":0,"media_id":8}""")))
    }
}
