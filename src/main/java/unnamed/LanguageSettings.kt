package unnamed

import android.content.Context
import java.util.Locale

/**
 * The app language choice of the settings screen: the languages it offers, the locales the device
 * has, and the stored language tag (AppSettings' "language").
 */
class LanguageSettings(context: Context, settings: AppSettings) {
    @JvmField val languagePreference = LanguagePreference(settings)
    @JvmField val availableLocales: List<Locale> = context.assets.locales.map { Locale.forLanguageTag(it) }

    /** The language's name in that language, e.g. "한국어" for Korean. */
    fun getDisplayName(locale: Locale): String = locale.getDisplayName(locale)

    class LanguagePreference(private val settings: AppSettings) {
        fun get(): String = settings.language

        fun set(tag: String) {
            settings.editor.putString("language", tag).apply()
        }
    }

    companion object {
        @JvmField val SUPPORTED_LOCALES: List<Locale> = listOf(Locale.KOREAN, Locale.ENGLISH)
    }
}
