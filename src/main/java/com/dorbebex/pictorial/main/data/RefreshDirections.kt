package com.dorbebex.pictorial.main.data

/** The data wrappers of this package name the pager's refresh direction under both names. */
typealias RefreshDirection = unnamed.RefreshDirection

typealias Direction = unnamed.RefreshDirection
