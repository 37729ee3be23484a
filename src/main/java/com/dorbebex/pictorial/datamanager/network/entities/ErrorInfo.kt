/*
 * Error code and message that a response carries when a request fails.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class ErrorInfo(val errCode:String?, val errMsg:String?)
