package unnamed

import android.os.Build

/** Device checks of the settings screens. */
object FeatureFlags {
    /** The rollback entry is offered only up to Android 9. */
    val isHighOsVersion: Boolean
        get() = Build.VERSION.SDK_INT > Build.VERSION_CODES.P

    /** Off the maker's devices the toolbar has no themed back icon, so the app's own is set. */
    val useCustomBackIcon: Boolean
        get() = !MagicUtils.isHonorBrand

    val toolbarBack: Boolean
        get() = useCustomBackIcon
}

object MagicUtils {
    val isHonorBrand: Boolean
        get() = Build.MANUFACTURER.equals("HONOR", ignoreCase = true)

    /**
     * The other brand's class name is hidden in the first commit's build; nothing is put in its
     * place, so the look-up through it finds no class.
     */
    const val legacyPackageManagerEx = ""
}

/** Stands for the look-up of a hidden class name: it decodes nothing and returns its input. */
object ClassNameResolver {
    @JvmStatic
    fun resolve(name: String): String = name
}

object StringMatcher {
    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text?.contains(other, ignoreCase) ?: false
}
