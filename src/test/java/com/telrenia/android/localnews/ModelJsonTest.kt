/*
 * Serializes a For You request with Gson and checks the JSON names and values the server receives.
 */
package com.telrenia.android.localnews

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Requests go to the server under the field names that the models give. */
@RunWith(RobolectricTestRunner::class)
class ModelJsonTest {

    @Test
    fun foryouRequestUsesServerFieldNames() {
        val json = JsonParser.parseString(Gson().toJson(ForyouNewsReq("Seoul", 2, "t0"))).asJsonObject
        assertEquals(2, json["refresh_mode"].asInt)
        assertEquals("Seoul", json["city"].asString)
        // The key set must match exactly: a field serialized under another name, or an extra
        // non-null field, would change it. The token's value is not checked.
        assertEquals(setOf("city", "refresh_mode", "token"), json.keySet())
    }
}
