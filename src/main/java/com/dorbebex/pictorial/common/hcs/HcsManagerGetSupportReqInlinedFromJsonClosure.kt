/*
 * Captures the Map<String, String> generic type for Gson deserialization.
 */
package com.dorbebex.pictorial.common.hcs

import com.google.gson.reflect.TypeToken

class HcsManagerGetSupportReqInlinedFromJsonClosure : TypeToken<Map<String, String>>()
