/*
 * Exposes TopicVideoController.getNewIndexAndCancelPrevious as a one-argument function: invoke
 * casts the bound receiver to TopicVideoController and the argument to Boolean, then forwards the
 * call.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class NewIndexRefFirst : FunctionReferenceImpl, Function1<Any?, Any?> {
    public constructor(arity: Int, receiver: kotlin.Any?, owner: Class<*>?, name: kotlin.String, signature: kotlin.String, flags: Int) : super(arity, receiver, owner, name, signature, flags)

    public override fun invoke(p0: Any?): Any? {
        return (receiver as TopicVideoController).getNewIndexAndCancelPrevious(p0 as Boolean)
    }

}
