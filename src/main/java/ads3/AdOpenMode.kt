package ads3

/** How the app-open ad is chosen; the app compares it with the interstitial's eCPM. */
enum class AdOpenMode {
    COMPARE_APP_OPEN_MODE
}
