/*
 * Plain holder for one table entry: the upload code, the display name, and the language and
 * country used to build a Locale.
 */
package app.locale

class LanguageModel (
    val uploadLocal: String,
    val settingDisplayName: String,
    val androidLocal: String,
    val country: String
) {
    override fun toString(): String {
        return "LanguageModel(uploadLocal='$uploadLocal', settingDisplayName='$settingDisplayName', androidLocal='$androidLocal', country='$country')"
    }
}
