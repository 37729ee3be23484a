/*
 * Wraps newIndexAndCancelPrevious as a one-argument function, passing the bound receiver as the
 * controller and the Boolean as isScrollToTop.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class NewIndexFunction(arity: Int, receiver: Any?, ownerClass: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), (Boolean) -> Any? {
    override fun invoke(isScrollToTop: Boolean) = CollectionVideoController.newIndexAndCancelPrevious(receiver as CollectionVideoController, isScrollToTop)
}
