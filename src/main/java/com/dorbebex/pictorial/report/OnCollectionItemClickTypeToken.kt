/*
 * Gson type token for PictorialGroupTag; subclassing keeps the generic type available at runtime.
 */
package com.dorbebex.pictorial.report

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.entities.PictorialGroupTag

class OnCollectionItemClickTypeToken: TypeToken<PictorialGroupTag>() {
}
