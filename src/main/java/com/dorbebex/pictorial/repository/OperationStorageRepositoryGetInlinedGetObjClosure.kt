/*
 * Gson TypeToken capturing OperationStoragePO, giving a Type for fromJson deserialization.
 */
package com.dorbebex.pictorial.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.OperationStoragePO

class OperationStorageRepositoryGetInlinedGetObjClosure : TypeToken<OperationStoragePO>()
