package sdk

/** Holds the signed-in account the ad revenue is kept under. */
class SdkManager {
    @JvmField
    var account: Any? = null

    companion object {
        private val INSTANCE = SdkManager()

        @JvmStatic
        fun getInstance(): SdkManager = INSTANCE
    }
}
