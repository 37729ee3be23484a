/*
 * Static wrappers for Java callers over Kotlin's null-aware string tests; a null input gives an
 * answer instead of throwing.
 */
package unnamed

/** Null-safe string tests. */
object StringUtils2 {
    /**
     * Whitespace-only text counts as blank, so "  " is blank but not empty.
     */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /**
     * JvmOverloads adds a two-argument form for Java that matches case-sensitively.
     */
    @JvmStatic
    @JvmOverloads
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean = false): Boolean =
        text != null && text.contains(other, ignoreCase)

    /**
     * Two nulls compare equal, while null against a non-null string does not.
     */
    @JvmStatic
    fun equalsIgnoreCase(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    /**
     * Same test as equalsIgnoreCase; passing false makes it an exact match.
     */
    @JvmStatic
    fun matches(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)
}
