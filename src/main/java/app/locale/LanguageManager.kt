/*
 * Keeps the chosen app language in MMKV storage and turns it into a Locale for resources and
 * contexts. getCurrentLocale is the centre. On its first call it seeds the stored code through
 * matchSystemLanguage and updates version-change flags. It then maps the stored code through the
 * languages table, adding a country when the first default locale's country matches a table entry.
 * applyLanguage stores a code and pushes the resulting locale into the application resources and
 * process defaults. wrapContext returns a new context carrying that locale and leaves the given
 * one unchanged; storage and configuration errors are caught and dropped or printed.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.text.TextUtils
import app.util2.MmkvHelper
import app.util.ContextUtils
import com.tencent.mmkv.MMKV
import java.util.Locale

object LanguageManager {

    /**
     * Storage keys. KEY_LANGUAGE holds the upload code chosen by the user, meant to be a key of
     * languages; the other four are read or written only inside getCurrentLocale.
     */
    private const val KEY_LANGUAGE = "user_language"
    private const val KEY_FIRST_SET_LANG = "is_first_set_language"
    private const val KEY_LAST_APP_VERSION = "key_last_app_version_code"
    private const val KEY_HAS_ACCEPT_PERMISSION = "KEY_HAS_ACCEPT_PERMISSION"
    private const val KEY_UPDATE_APP_NOW = "key_update_app_now"

    /**
     * upload local -> List<LanguageModel>
     *
     * upload local   display name
     * es                Español
     * id                Indonesian
     * hi                हिंदी
     * en                English
     * fr                Français
     */
    val languages = LanguageMap().apply {
        // Order matters: LanguageMap is a LinkedHashMap, so matchSystemLanguage visits id, hi, en,
        // es, fr in this order and keeps the last match. Each key maps to one or more models, and
        // getCurrentLocale picks among them by country.
        put("id", listOf(LanguageModel("id", "Indonesian", "id", "ID")))
        put("hi", listOf(LanguageModel("hi", "हिंदी", "hi", "IN")))
        put("en", listOf(LanguageModel("en", "English", "en", "US")))
        // The two Spanish entries differ only in country. A first default locale in MX gives es_MX
        // and one in US gives es_US, while any other country leaves the plain "es" locale.
        put(
            "es", listOf(
                LanguageModel("es", "Español", "es", "US"),
                LanguageModel("es", "Español", "es", "MX")
            )
        )
        put("fr", listOf(LanguageModel("fr", "Français", "fr", "CA")))
    }

    /**
     * matchSystemLanguage reads this. Left as English, it matches the en entry, so first-run
     * seeding stores "en" unless this is reassigned before getCurrentLocale first runs.
     */
    var systemCurrentLocal = Locale.ENGLISH

    /**
     * Named type for the code-to-models table; it adds nothing to LinkedHashMap but the name.
     */
    class LanguageMap  : LinkedHashMap<String, List<LanguageModel>>()

    /**
     * Returns the stored code, or "en" when nothing is stored, the value is empty or the read
     * throws. It does not check the table, so an unknown code comes back unchanged.
     */
    fun getUserLanguage(): String {
        var result = ""
        try {
            val value = MMKV.defaultMMKV().decodeString(KEY_LANGUAGE)
            if (value != null) {
                result = value
            }
        } catch (e: Exception) {
            e.toString()
        }
        if (result.isEmpty()) {
            result = "en"
        }
        return result
    }

    /**
     * 获取当前选中的 locale
     */
    fun getCurrentLocale(): Locale {
        // An unknown stored code gives Locale(code). A known code gives Locale(code) unless a
        // model's country equals the country of the first default locale, in which case that
        // model's language and country are used. Example: stored "es" with es_MX first gives
        // es_MX, and with en_GB it gives plain "es". applyLanguage replaces the default LocaleList
        // with the chosen locale, so later calls compare against that locale's country.
        var current: Locale
        try {

            // 首次安装保存系统语言
            if (MmkvHelper.getBooleanOrDefault(KEY_FIRST_SET_LANG, true)) {
                // Clearing the flag before matching means later calls skip seeding even if
                // matching throws.
                MmkvHelper.putBoolean(KEY_FIRST_SET_LANG, false)
                matchSystemLanguage()
            }

            // 记录版本变化
            val currentAppVersion = 10221000

            // The stored value defaults to the current one, so a first install sees no change and
            // sets none of the flags below.
            val lastVersionCode = MmkvHelper.getIntOrDefault(
                KEY_LAST_APP_VERSION,
                currentAppVersion
            )
            if (currentAppVersion != lastVersionCode) {

                // 日本权限需要更新
                if (ContextUtils.appContext?.packageName == "com.example.android.localnews.jp.dailynews" &&
                    lastVersionCode < 10116000
                ) {
                    MmkvHelper.putBoolean(KEY_HAS_ACCEPT_PERMISSION, true)
                }
                // Example: a stored 10200000 is below 10206000, so the permission flag is set,
                // while 10210000 sets only the update flag. The package-specific check above uses
                // a lower bound and writes the same flag.
                if (lastVersionCode < 10206000) {
                    MmkvHelper.putBoolean(KEY_HAS_ACCEPT_PERMISSION, true)
                }
                // 版本变化需更新
                MmkvHelper.putBoolean(KEY_UPDATE_APP_NOW, true)
            }

            MmkvHelper.putInt(
                currentAppVersion,
                KEY_LAST_APP_VERSION
            )

            // This read goes through MmkvHelper, but the branches below read the same key through
            // MMKV.defaultMMKV(). A code missing from the table makes the lookup return null.
            val language = MmkvHelper.getString(KEY_LANGUAGE)

            // user_language=hi, countries={ hi -> IN }
            val countries = languages[language]
            val country = countries.toString()
            val listLocalizes = LocaleList.getDefault()
            val sysLocale = listLocalizes[0]
            // Codes outside the table get a language-only locale with no country.
            if (countries == null) {
                var userLanguage = ""
                try {
                    val value = MMKV.defaultMMKV().decodeString(KEY_LANGUAGE)
                    if (value != null) {
                        userLanguage = value
                    }
                } catch (ex: Exception) {
                    ex.toString()
                }
                current = Locale(userLanguage)
                return current
            }
            var userLanguage = ""
            try {
                val value = MMKV.defaultMMKV().decodeString(KEY_LANGUAGE)
                if (value != null) {
                    userLanguage = value
                }
            } catch (ex: Exception) {
                ex.toString()
            }
            // This is the result when no model's country matches. The loop keeps the last matching
            // model, so list order decides ties.
            current = Locale(userLanguage)
            for (model in countries) {

                // 存在多个 langues country 的情况
                if (sysLocale.country == model.country) {

                    // 优先以androidLocal作为国家和语言判断，如果为空使用uploadLocal
                    val androidLocal = model.androidLocal
                    val modelCountry = model.country
                    // Every table entry has both androidLocal and country set, so the first branch
                    // is the one taken. For example, hi gives hi_IN; the other branches only serve
                    // models with empty fields.
                    if (!TextUtils.isEmpty(androidLocal) && !TextUtils.isEmpty(modelCountry)) {
                        current = Locale(androidLocal, modelCountry)
                    } else if (!TextUtils.isEmpty(androidLocal)) {
                        current = Locale(androidLocal)
                    } else {
                        current = Locale(model.uploadLocal)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure above, including a storage error, falls back to the stored code as a
            // language-only locale.
            var userLanguage = ""
            try {
                val value = MMKV.defaultMMKV().decodeString(KEY_LANGUAGE)
                if (value != null) {
                    userLanguage = value
                }
            } catch (ex: Exception) {
                ex.toString()
            }
            current = Locale(userLanguage)
        }
        return current
    }

    /**
     * Passes the code, unchecked against languages, with KEY_LANGUAGE to the store's q call. A
     * null argument throws from !! before that call, and exceptions from the call are dropped.
     */
    fun setUserLanguage(select: String?) {
        val value = select!!
        try {
            MMKV.defaultMMKV().q(KEY_LANGUAGE, value)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Stores the code first so that getCurrentLocale, which reads storage, resolves the new
     * choice. It then edits the application Resources configuration in place and sets both the
     * default LocaleList and the default Locale. If a step throws, the code stays stored and the
     * earlier steps stay applied.
     */
    fun applyLanguage(context: Context, select: String) {
        setUserLanguage(select)
        try {
            val resources = context.applicationContext.resources
            val displayMetrics = resources.displayMetrics
            val configuration = resources.configuration
            val locale = getCurrentLocale()
            configuration.locale = locale
            val localList = LocaleList(locale)
            LocaleList.setDefault(localList)
            configuration.setLocales(localList)
            val configurationContext = context.applicationContext.createConfigurationContext(configuration)
            Locale.setDefault(locale)
            resources.updateConfiguration(configuration, displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            MMKV.defaultMMKV().decodeString(KEY_LANGUAGE)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Builds a new context from a copy of the configuration, so the given context's resources are
     * not touched; a null context gives null. If building the new context fails, the given context
     * is returned, and Locale.setDefault has by then already run. A throw while resolving the
     * locale also returns the given context.
     */
    fun wrapContext(context: Context?): Context? {
        if (context == null) {
            return null
        }
        return try {
            var base: Context = context
            val locale: Locale = getCurrentLocale()
            Locale.setDefault(locale)
            try {
                val resources = base.resources
                val configuration = Configuration(resources.configuration)
                configuration.setLocale(locale)
                base = base.createConfigurationContext(configuration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            base
        } catch (e: Throwable) {
            context
        }
    }

    /**
     * 根据系统语言匹配支持的语言并保存，未匹配时使用 en
     */
    fun matchSystemLanguage() {
        // Compares only the language of systemCurrentLocal with each model's androidLocal or
        // uploadLocal, ignoring country, and keeps the last match in table order. Example: "es"
        // matches both Spanish models and stores "es", while "de" matches nothing and stores "en".
        var current = systemCurrentLocal
        val countries = java.lang.String.valueOf(current)
        var result = "en"
        for (model in languages.values.flatten()) {
            val country = current.country
            val language = current.language
            val androidLocal = model.androidLocal
            if (current.language == model.androidLocal ||
                current.language == model.uploadLocal
            ) {
                result = model.uploadLocal
            }
        }
        setUserLanguage(result)
    }
}
