package unnamed

/**
 * Counts the active items of a [PictorialAdapter]: up when one turns active, down otherwise.
 */
class ActiveCountListener(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        // The receiver must be a PictorialAdapter, otherwise the cast throws.
        val pendingCount = (receiver as PictorialAdapter).pendingCount
        // Every true adds one and every false removes one, so unmatched false calls can drive the
        // count below zero.
        if (isActive) {
            pendingCount.incrementAndGet()
        } else {
            // 递减
            pendingCount.decrementAndGet()
        }
    }
}
