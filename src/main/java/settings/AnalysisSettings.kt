package settings

import app.locale.LanguageManager

/**
 * What the app's analytics starts with: the user's language (the same value UserManager hands to
 * AnalysisManager.initialize after a login).
 */
class AnalysisSettings(val language: String?) {
    companion object {
        @JvmStatic
        fun get(): AnalysisSettings = AnalysisSettings(LanguageManager.getUserLanguage())
    }
}
