/*
 * Subclasses Gson's TypeToken so the full List<AlternateIp> type survives erasure for
 * deserialization.
 */
package com.dorbebex.pictorial.network

import com.google.gson.reflect.TypeToken
import unnamed.AlternateIp

class RetrofitClientGetAlternateIpsAlternateIpsClosure1x1: TypeToken<List<AlternateIp>>()
