/*
 * Acts as a one-argument function whose invoke passes its argument to a on the inherited b cast to
 * jp, and which reports the name <init> and a JVM constructor descriptor.
 */
package unnamed

private class ConstructorAdapter(
    arity: Int,
    receiver: Any?
) : Ky(arity, receiver), Function1<rM, jp.a> {
    override fun B(): GK = cc0.a.b(jp.a::class.java)

    override fun D(): String {
        return "<init>(Lorg/jetbrains/kotlin/serialization/deserialization/descriptors/DeserializedClassDescriptor;Lorg/jetbrains/kotlin/types/checker/KotlinTypeRefiner;)V"
    }

    override fun getName(): String {
        return "<init>"
    }

    override fun invoke(p0: rM): jp.a {
        return (b as jp).a(p0)
    }
}
