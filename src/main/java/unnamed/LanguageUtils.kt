/*
 * Reads the default locale's language on each call, so a locale change shows in the next result.
 */
package unnamed

import java.util.Locale

/** The device's current language. */
object LanguageUtils {
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getCurrentLanguage(): String = getLanguage()

    @JvmStatic
    fun isChinese(): Boolean = getLanguage() == Locale.CHINESE.language
}
