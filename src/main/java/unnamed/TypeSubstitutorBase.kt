/*
 * Provides a substitution that resolves a type by its constructor alone, plus a factory that
 * chooses how arguments bind to a constructor's parameters.
 */
package unnamed

/**
 * Substitution that resolves a type by looking up its type constructor.
 */
abstract class TypeSubstitutorBase : TypeSubstitution() {
    abstract fun substitute(typeConstructor: TypeConstructor): TypeProjection?

    final override fun get(key: KotlinType): TypeProjection? {
        return substitute(key.constructor)
    }

    companion object Factory {
        fun buildSubstitutor(
            typeConstructor: TypeConstructor,
            argumentList: List<TypeProjection>
        ): TypeSubstitution {
            val constructorParameters =
                typeConstructor.parameters
            val parameter = constructorParameters.lastOrNull()
            // When the last parameter is captured from an outer declaration, the parameters are
            // bound through a map keyed by their type constructors.
            if (parameter != null && parameter.isCapturedFromOuterDeclaration) {
                val constructorTypeParameters =
                    typeConstructor.parameters
                val constructorLowerClassArguments =
                    constructorTypeParameters.map { parameter: TypeParameterDescriptor -> parameter.typeConstructor }
                val result =
                    constructorLowerClassArguments.zip(argumentList)
                val mapOfBanks: Map<TypeConstructor, TypeProjection> = result.toMap()
                return ConstructorMapSubstitution(mapOfBanks, false)
            }
            val constructorParametersArray =
                constructorParameters.toTypedArray()
            // Otherwise parameters and arguments are passed as parallel arrays and matched by
            // position.
            return IndexedParametersSubstitution(
                constructorParametersArray,
                argumentList.toTypedArray(),
                false
            )
        }
    }
}
