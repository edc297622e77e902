package app.splash

/**
 * Holds back the behaviour records (Analytics.recordInterAct, recordFollowAct, recordReadNewsVideo)
 * until the splash is done: the splash marks it ready when its splashReady goes true.
 */
object DataReportSplashBarrier {

    @Volatile
    private var ready = false

    @JvmStatic
    fun isSplashReady(): Boolean = ready

    @JvmStatic
    fun markSplashReady() {
        ready = true
    }
}
