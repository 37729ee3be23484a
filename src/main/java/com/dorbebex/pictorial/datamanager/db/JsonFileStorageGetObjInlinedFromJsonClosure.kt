package com.dorbebex.pictorial.datamanager.db

import com.google.gson.reflect.TypeToken

// Gson type token for the object read by JsonFileStorage.getObj.
class JsonFileStorageGetObjInlinedFromJsonClosure : TypeToken<Any>()
