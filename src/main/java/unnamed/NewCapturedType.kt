/*
 * Represents a captured type constructor with no parameters, no declaration and no denotable name.
 * Its supertypes come from an optional supplier that runs on first use. Constructors sharing one
 * outer are equal and hash alike, and SupertypesComputer can act as a child's supplier, producing
 * the outer's supertypes refined with a KotlinTypeRefiner.
 */
package unnamed

import org.jetbrains.kotlin.builtins.KotlinBuiltIns
import org.jetbrains.kotlin.descriptors.ClassifierDescriptor
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor
import org.jetbrains.kotlin.resolve.calls.inference.CapturedTypeConstructor
import org.jetbrains.kotlin.types.KotlinType
import org.jetbrains.kotlin.types.TypeProjection
import org.jetbrains.kotlin.types.UnwrappedType
import org.jetbrains.kotlin.types.checker.KotlinTypeRefiner
import org.jetbrains.kotlin.types.typeUtil.builtIns
import kotlin.LazyThreadSafetyMode

/**
 * Captured type constructor whose supertypes are computed lazily by [supplier].
 */
class NewCapturedType(
    override val projection: TypeProjection,
    private var supplier: (() -> List<UnwrappedType>)? = null,
    val outer: NewCapturedType? = null,
    val typeParameter: TypeParameterDescriptor? = null
) : CapturedTypeConstructor {

    private val lazySupertypes: Lazy<List<UnwrappedType>?> =
        lazy(LazyThreadSafetyMode.PUBLICATION) {
            supplier?.invoke()
        }

    override fun getParameters(): List<TypeParameterDescriptor> = emptyList()

    override fun getSupertypes(): Collection<KotlinType> = lazySupertypes.value ?: emptyList()

    override fun getDeclarationDescriptor(): ClassifierDescriptor? = null

    override fun isDenotable(): Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != NewCapturedType::class) return false

        val otherTypeConstructor = other as NewCapturedType
        // Equality is decided by the identity of outer-or-self: a child equals its outer and every
        // other child of that outer, while two constructors without an outer are equal only when
        // they are the same object.
        return (outer ?: this) === (otherTypeConstructor.outer ?: otherTypeConstructor)
    }

    override fun hashCode(): Int {
        // A child reports its outer's hash, which keeps hashing consistent with equals.
        return outer?.hashCode() ?: super.hashCode()
    }

    override fun getBuiltIns(): KotlinBuiltIns = projection.type.builtIns

    override fun toString(): String {
        return "CapturedType($projection)"
    }

    /**
     * Computes the supertypes of [outer] refined with [refiner].
     */
    class SupertypesComputer(
        private val outer: NewCapturedType,
        private val refiner: KotlinTypeRefiner
    ) : () -> List<UnwrappedType> {

        override fun invoke(): List<UnwrappedType> {
            // Reads the outer's lazy value directly, so computing a child's list first runs the
            // outer's supplier; map keeps the outer's order.
            val outerSupertypes = outer.lazySupertypes.value ?: emptyList()
            return outerSupertypes.map { supertype ->
                supertype.refine(refiner)
            }
        }
    }
}
