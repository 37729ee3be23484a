/*
 * The private constructor limits values to the eight companion constants, 0 to 7, which the inline
 * class can carry as a plain Int.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import androidx.annotation.Keep

@Keep
@JvmInline
value class RefreshSource private constructor(val value: Int) {
    companion object {
        val INIT = RefreshSource(0)
        val ALARM = RefreshSource(1)
        val JOB = RefreshSource(2)
        val CONFIG_CHANGE = RefreshSource(3)
        val AGREEMENT_CHANGE = RefreshSource(4)
        val FIRST_AD_CHANGE = RefreshSource(5)
        val MINOR_CHANGE = RefreshSource(6)
        val POLICY_CHANGE = RefreshSource(7)
    }
}
