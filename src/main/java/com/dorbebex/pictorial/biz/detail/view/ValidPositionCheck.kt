package com.dorbebex.pictorial.biz.detail.view

/**
 * Accepts every position except -1 and -2.
 */
val ValidPositionCheck: (Int) -> Boolean = { it != -1 && it != -2 }
