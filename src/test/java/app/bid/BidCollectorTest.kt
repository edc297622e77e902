/*
 * Checks that BidCollector reports to its Listener only after both the server-to-server and
 * client-to-server sides have answered, when both are expected. Each side's callback passes in a
 * LongSparseArray of BidResult keyed by instanceId. Each info with a matching key gets that result
 * as its bidInfo. The listener then receives the infos that have a bid, in their original order.
 */
package app.bid

import android.util.LongSparseArray
import com.jalvator.ads.ad.data.OptAdInfoInner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BidCollectorTest {

    private fun info(id: Long) = OptAdInfoInner().apply { instanceId = id }

    @Test
    fun serverAndClientBidsReachTheListenerOnceBothSidesAreDone() {
        val a = info(1)
        val b = info(2)
        val c = info(3)
        val calls = ArrayList<List<*>>()
        val collector = BidCollector(arrayListOf(a, b, c), BidCollector.Listener { calls.add(it) })
        // Both sides are expected, so the first answer alone does not complete the collection.
        collector.s2sExpected.set(true)
        collector.c2sExpected.set(true)

        val server = LongSparseArray<BidResult>().apply { put(1, BidResult(1.5, "USD", "s", null)) }
        S2sBidCallback(collector).onS2sBidsReceived(server)
        // The client side is still out, so nothing is reported yet.
        assertEquals(0, calls.size)

        val client = LongSparseArray<BidResult>().apply { put(3, BidResult(2.0, "USD", "c", null)) }
        C2sBidCallback(collector).onC2sBidsReceived(client)

        assertEquals(1, calls.size)
        // b (instance 2) got no bid from either side, so only a and c are passed, in list order.
        assertEquals(listOf(a, c), calls[0])
        // assertSame checks that the same BidResult object is attached, not an equal copy.
        assertSame(server.get(1), a.bidInfo)
        assertNull(b.bidInfo)
        assertSame(client.get(3), c.bidInfo)
    }
}
