/*
 * Reads the stored picture info list for the given source type and id from PictorialDbManager,
 * always passing 3 as the second argument.
 */
package com.dorbebex.pictorial

import unnamed.PictorialDataSource
import unnamed.PictorialDbManager

fun InitResultListContinuation(sourceType: String, sourceId: String) =
    (PictorialDbManager as PictorialDataSource).getPictorialInfoList(
        sourceType,
        3,
        sourceId, true, null
    )
