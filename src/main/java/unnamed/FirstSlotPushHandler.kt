/*
 * Puts a pending push item second in the wrapper's list and returns a copy whose magazineId is the
 * push id. Without push data it falls through to resolveSlot().
 */
package unnamed

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper

private const val TAG = "FirstSlotPushHandler"

/**
 * push first slot
 */
internal class FirstSlotPushHandler : BaseTopicHandler() {

    override suspend fun FirstSlotWrapper.resolveNext(): Any? {
        val list = list
        TAG.d("handle start size: ${list.size}")
        val pushData = pushData
        if (pushData != null) {
            TAG.d("handle find pushInfo id: ${pushData.id} title: ${pushData.title}")

            // Index 1 requires at least one existing entry, or add throws
            // IndexOutOfBoundsException.
            list.add(1, pushData.copy(isExtraGlance = true))

            val newWrapper = copy(magazineId = pushData.id)
            toastList(list, this, TAG)
            return newWrapper
        }
        TAG.d("handle end")
        return resolveSlot()
    }
}
