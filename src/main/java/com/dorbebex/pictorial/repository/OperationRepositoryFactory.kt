/*
 * Builds a new OperationRepository on every invocation; no instance is cached.
 */
package com.dorbebex.pictorial.repository

internal object OperationRepositoryFactory : () -> OperationRepository {

    override fun invoke() = OperationRepository()

}
