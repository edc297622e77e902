/*
 * Checks that AnalysisConfig reads the user id from MMKV's default store under "ana.userId" and
 * keeps the first value it reads.
 */
package com.telrenia.analysis

import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalysisConfigUserIdTest {

    @Test
    fun userIdStoredUnderAnaUserIdIsReadBackByTheConfig() {
        // MMKV must be initialized before defaultMMKV is used; each test does this itself.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // The login path stores the analytics user id under "ana.userId".
        MMKV.defaultMMKV().encode("ana.userId", "4711")
        // Clearing the kept id on the shared INSTANCE makes getUserId read the store again,
        // whatever an earlier test left there.
        AnalysisConfig.INSTANCE.userId = null

        assertEquals("4711", AnalysisConfig.INSTANCE.getUserId())
    }

    @Test
    fun userIdIsReadOnceAndThenKept() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        MMKV.defaultMMKV().encode("ana.userId", "first")
        AnalysisConfig.INSTANCE.userId = null
        AnalysisConfig.INSTANCE.getUserId()

        MMKV.defaultMMKV().encode("ana.userId", "second")

        assertEquals("first", AnalysisConfig.INSTANCE.getUserId())
    }
}
