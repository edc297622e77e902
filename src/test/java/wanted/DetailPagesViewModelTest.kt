package wanted

import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The wanted list of the safety-warning screen: a page of the server's wanted warrants becomes
 * one person row each.
 */
@RunWith(RobolectricTestRunner::class)
class DetailPagesViewModelTest {

    @Test
    fun wantedWarrantsBecomePersonRows() {
        NewsServer.shared().store().load(
            JsonParser.parseString(
                """{"collections": {"wanted_warrants": [{"id": "dp-1", "name": "First"}, {"id": "dp-2", "name": "Second"}]}}"""
            ).asJsonObject
        )
        val model = DetailPagesViewModel()

        model.loadData()
        model.refresh()
        val deadline = System.currentTimeMillis() + 10_000
        while (model.dataLiveData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val rows = model.dataLiveData.value!!
        // Newest first; warrants that earlier tests gave the shared server follow.
        assertEquals(true, rows.all { it is NewsModel.PersonDetail })
        assertEquals(listOf("dp-2", "dp-1"), rows.take(2).map { (it as NewsModel.PersonDetail).personInfoDetail.id })
    }
}
