/*
 * Checks that UserManager reads its user from the AuthModel stored as JSON under key_auth_model in
 * MMKV, and that saveElectionFlag writes into that stored login. Each test first initializes MMKV,
 * removes the key and clears the user, so no login from an earlier test carries over.
 */
package app.api

import androidx.test.core.app.ApplicationProvider
import androidx.work.saveElectionFlag
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login is kept in key-value settings under key_auth_model and read back from there. */
@RunWith(RobolectricTestRunner::class)
class StoredLoginTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("key_auth_model")
        UserManager.clearUser()
    }

    /**
     * Parses a minimal JSON login (user id, account type and token) with the app's Gson, giving
     * the same AuthModel shape that storage holds.
     */
    private fun login(id: Long): AuthModel =
        HashUtil.getGson().fromJson("""{"user":{"id":$id,"account_type":1},"token":"t$id"}""", AuthModel::class.java)

    @Test
    fun savedLoginIsReadBackAsTheUser() {
        MmkvHelper.putObject(login(7), "key_auth_model")
        // Clearing the user after the save means the user asserted below has to come from storage,
        // not from memory.
        UserManager.clearUser()
        assertEquals(7L, UserManager.user?.id)
    }

    @Test
    fun electionFlagGoesOnTheSavedLogin() {
        MmkvHelper.putObject(login(8), "key_auth_model")
        "US".saveElectionFlag()
        // Read raw from MMKV, so the check sees what was written rather than any copy UserManager
        // holds.
        val stored = HashUtil.getGson().fromJson(MMKV.defaultMMKV().decodeString("key_auth_model"), AuthModel::class.java)
        assertEquals("US", stored.electionFlag)
        assertEquals(8L, stored.user.id)
    }

    @Test
    fun electionFlagWithoutLoginStoresNothing() {
        "US".saveElectionFlag()
        // With no login stored, saveElectionFlag leaves the key absent.
        assertNull(MMKV.defaultMMKV().decodeString("key_auth_model"))
    }
}
