package unnamed

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper

/**
 * Base handler of a chain that processes a [FirstSlotWrapper].
 */
abstract class BaseTopicHandler {

    /**
     * Null ends the chain; the last handler then returns the wrapper it was given.
     */
    var next: BaseTopicHandler? = null

    /**
     * Default implementation for passing the chain: hands the wrapper to the next handler
     * and falls back to the given wrapper when there is none or it returns null.
     */
    open suspend fun resolveNext(firstSlotWrapper: FirstSlotWrapper): FirstSlotWrapper? =
        next?.resolveNext(firstSlotWrapper) ?: firstSlotWrapper
}
