/*
 * Wraps an existing ArrayList as a function that returns it on each call.
 */
package unnamed

import java.util.ArrayList

private class ArrayListProvider(
    private val list: ArrayList<*>
) : Function0<ArrayList<*>> {
    override fun invoke(): ArrayList<*> {
        return list
    }

}
