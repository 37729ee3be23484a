/*
 * Response of a channel change request: result code, info text, success flag and error details.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class ChangeChannelResponse(val resultCode:Int, val resultInfo:String?, val success:Boolean, val errorInfo:ErrorInfo?)
