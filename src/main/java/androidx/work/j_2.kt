package androidx.work

import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV

/**
 * The project's reads of the election flag on the saved login (in the default MMKV store) and the
 * hash that spreads keys over its open-addressing tables.
 */
class j_2 {
    companion object {
        /**
         * The election flag the server gave with the saved login (key_auth_model's election_flag,
         * which ElectionFlag.kt's saveElectionFlag() writes), "US" during the US election; null
         * without a saved login or flag.
         */
        @JvmStatic
        fun electionFlag(): String? {
            val json = MMKV.defaultMMKV().decodeString("key_auth_model") ?: return null
            return try {
                val flag = JsonParser.parseString(json).asJsonObject.get("election_flag")
                if (flag == null || flag.isJsonNull) null else flag.asString
            } catch (e: Exception) {
                e.toString()
                null
            }
        }

        /**
         * Whether a local election is on: the saved login carries an election flag (see
         * electionFlag()).
         */
        @JvmStatic
        fun isElectionOn(): Boolean = !electionFlag().isNullOrEmpty()

        /** The key's hash code, smeared so that nearby codes land in different buckets. */
        @JvmStatic
        fun smearedHash(key: Any?): Int {
            val h = key?.hashCode() ?: 0
            return 0x1b873593 * Integer.rotateLeft(h * -0x3361d2af, 15)
        }
    }
}
