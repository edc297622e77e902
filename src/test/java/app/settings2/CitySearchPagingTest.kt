/*
 * Loads pages from LocationViewModel.CityPagingSource for the query "zorbatown" from the shared
 * NewsServer, after adding three matching cities. Pages are keyed by Int. A refresh with a null
 * key and load size 2 gives the first two cities and a next key of 2. An append at key 2 gives the
 * third city plus a row with an empty name, with no next key and a previous key of 1.
 */
package app.settings2

import androidx.paging.PagingSource
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.City
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The city search's paging source (LocationViewModel.CityPagingSource) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CitySearchPagingTest {

    private val server = NewsServer.shared()

    /**
     * Adds one city to the server's store as JSON, using the name for name_ascii as well.
     */
    private fun addCity(id: String, name: String) = server.store().addCity(JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("name_ascii", name)
        addProperty("admin_name", "Teststate")
        addProperty("lat", 1.0)
        addProperty("lon", 2.0)
    })

    @Test
    fun searchPagesThroughTheMatchingCitiesAndEndsWithTheLocationRow() = runBlocking {
        (1..3).forEach { addCity("97$it", "Zorbatown $it") }
        // The query is lower-case while the stored names start with "Zorbatown", so the search
        // matches regardless of case; "1_1" is passed as the second argument as it stands.
        val source = LocationViewModel.CityPagingSource("zorbatown", "1_1")

        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false))
            as PagingSource.LoadResult.Page<Int, City>
        assertEquals(listOf("Zorbatown 1", "Zorbatown 2"), first.data.map { it.cityName })
        // A next key of 2 points to the following page.
        assertEquals(2, first.nextKey)

        // The last page ends the paging and carries the empty row with the current coordinates.
        val last = source.load(PagingSource.LoadParams.Append(2, 2, false))
            as PagingSource.LoadResult.Page<Int, City>
        // The page holds the one remaining city followed by the extra row with an empty name.
        assertEquals(listOf("Zorbatown 3", ""), last.data.map { it.cityName })
        assertNull(last.nextKey)
        // prevKey is 1, the key just before 2.
        assertEquals(1, last.prevKey)
    }
}
