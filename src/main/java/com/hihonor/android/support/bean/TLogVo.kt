package com.hihonor.android.support.bean

import java.io.Serializable

/**
 * t log vo
 *
 * @property problemDesc String
 * @property occurredTime Long
 */
data class TLogVo(val problemDesc: String, val occurredTime: Long) : Serializable
