/* Stand-in for a library's internal pair of classes that the app's minifier merged into
 * PictorialLambda (kind 1: a target configured with a value); no caller in the app reaches it.
 * Called members only. */
package unnamed

interface ConfigurationTarget {
    fun configure(value: ConfigurationValue)
}

interface ConfigurationValue
