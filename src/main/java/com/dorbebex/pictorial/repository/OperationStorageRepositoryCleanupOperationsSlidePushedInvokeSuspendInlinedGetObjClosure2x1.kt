/*
 * Gson TypeToken subclass that captures OperationStoragePO, so its generic type is available at
 * runtime.
 */
package com.dorbebex.pictorial.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO

internal class OperationStorageRepositoryCleanupOperationsSlidePushedInvokeSuspendInlinedGetObjClosure2x1 :
    TypeToken<OperationStoragePO>()
