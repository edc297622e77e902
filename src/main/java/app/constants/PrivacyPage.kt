package app.constants

/**
 * The page PrivacyTermsActivity shows; Launcher.start passes it by name and initView compares
 * the name against PRIVACY and TERMS.
 */
enum class PrivacyPage {
    PRIVACY,
    TERMS
}
