/*
 * Reads paged subject responses with a plain Gson and a TypeToken for the nested generic type. It
 * checks that JSON keys such as next_page_no, next_max_id and special_id fill the model's
 * differently named fields. hasNext must be true for a page with a token and a next page, and
 * false when the token is empty, even with a next page.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.req.PageResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseJsonTest {

    /**
     * The anonymous TypeToken subclass keeps the generic arguments that erasure would drop from a
     * class literal, so data and the list items come back typed.
     */
    private val type = object : TypeToken<BaseResponse<PageResponse<SubjectResp>>>() {}.type

    @Test
    fun pageOfSubjectsReadsTheModelsFieldNames() {
        val json = """{"code":0,"message":"ok","data":{"token":"t1","next_page_no":2,
            "next_max_id":99,"special_id":"s7","list":[{"subject_id":5,"subject_name":"Storm"}]}}"""

        val rsp: BaseResponse<PageResponse<SubjectResp>> = Gson().fromJson(json, type)

        val page = rsp.data!!
        assertEquals(0, rsp.code)
        assertEquals(2, page.nextPage)
        assertEquals(99L, page.nextMaxId)
        assertEquals("s7", page.topicId)
        assertEquals(5L, page.list!![0].subjectId)
        assertEquals("Storm", page.list!![0].subjectName)
        assertTrue(page.hasNext())
        // Written back, the fields carry the same JSON names.
        assertTrue(Gson().toJson(page).contains("\"next_page_no\":2"))
    }

    @Test
    fun emptyTokenEndsPagingEvenWithANextPage() {
        // next_page_no 3 alone would suggest more pages, so only the empty token can make hasNext
        // false here.
        val json = """{"code":0,"data":{"token":"","next_page_no":3,"list":[]}}"""

        val rsp: BaseResponse<PageResponse<SubjectResp>> = Gson().fromJson(json, type)

        assertFalse(rsp.data!!.hasNext())
    }
}
