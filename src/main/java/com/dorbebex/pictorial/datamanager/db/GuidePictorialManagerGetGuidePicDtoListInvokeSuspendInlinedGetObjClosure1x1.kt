package com.dorbebex.pictorial.datamanager.db

import com.google.gson.reflect.TypeToken

// Gson type token for a list of guide picture DTOs.
class GuidePictorialManagerGetGuidePicDtoListInvokeSuspendInlinedGetObjClosure1x1 : TypeToken<List<Any>>()
