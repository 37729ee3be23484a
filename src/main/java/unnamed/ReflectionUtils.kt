package unnamed

/** Reads platform members that only some devices have, by reflection. */
object ReflectionUtils {
    /** The value of a static field, or null when the class or field is missing on this device. */
    @JvmStatic
    fun getStaticField(className: String, fieldName: String): Any? {
        return try {
            val field = Class.forName(className).getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(null)
        } catch (e: ReflectiveOperationException) {
            Logger2.error("ReflectionUtils", "no static field $className.$fieldName")
            null
        }
    }
}
