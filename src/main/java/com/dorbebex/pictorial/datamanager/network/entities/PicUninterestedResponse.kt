/*
 * Response to marking a picture as uninteresting, with a mutable code, info, optional data and
 * success flag.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class PicUninterestedResponse(var resultCode:Int,
                                   var resultInfo: String,
                                   var data: String?,
                                   var success:Boolean
                                   )
