/*
 * Builds h's list from the ordinal of b's g: one Jy.a.a entry for ordinals 0 and 1, none
 * otherwise.
 */
package unnamed

class FunctionClassValueParameters(
    containingDeclaration: FO,
    functionClass: V
) : Hz(containingDeclaration, functionClass) {

    override fun h(): List<Ey> {
        // Throws ClassCastException unless b is a FunctionClassDescriptor.
        val funClass = b as FunctionClassDescriptor
        return when (funClass.g.ordinal) {
            0 ->
                listOf(Jy.a.a(funClass, false))
            1 ->
                listOf(Jy.a.a(funClass, true))
            else -> emptyList()
        }
    }
}
