/*
 * Supplier that creates a new OperationStorageRepository on every invocation.
 */
package com.dorbebex.pictorial.repository

internal object Factory : () -> OperationStorageRepository {
    override fun invoke() = OperationStorageRepository()
}
