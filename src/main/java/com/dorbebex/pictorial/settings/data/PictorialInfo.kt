/*
 * Holds one picture's id, path and name with a mutable checked flag.
 */
package com.dorbebex.pictorial.settings.data

data class PictorialInfo(val imageId: String, val path: String, val name:String, var isChecked: Boolean)
